/*
 * Shows a dialog with a date picker and a 24-hour time picker that both start from one Calendar.
 * Each change in either picker reads both pickers back into that Calendar and updates the dialog
 * title. Confirming writes the result into the given TextView in the same pattern that was used to
 * parse the starting value.
 */
package com.ixvonix.carsowner.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixvonix.carsowner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker dialog. It starts at initDateTime ("yyyy-MM-dd HH:mm"), or at the
 * current time when that is empty or unreadable; the title follows the choice, and OK writes it
 * into the target field as "yyyy-MM-dd HH:mm".
 */
public class PublicDateTimePickerViewHolder implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	/**
	 * The same pattern parses the starting value, titles the dialog and formats the result.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	private Activity activity;
	private Calendar calendar = Calendar.getInstance();
	private AlertDialog dialog;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public PublicDateTimePickerViewHolder(Activity activity, String initDateTime) {
		this.activity = activity;
		// A null or empty value keeps the current time.
		if (initDateTime != null && initDateTime.length() > 0) {
			try {
				calendar.setTime(FORMAT.parse(initDateTime));
			} catch (ParseException e) {
				// keep the current time
			}
		}
	}

	/** Shows the dialog; OK writes the chosen time into target. */
	public void dateTimePicKDialog(final TextView target) {
		View view = activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		// Calendar and DatePicker both count months from 0, so March is passed as 2 without any
		// conversion.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// Setting the listener only after the starting hour and minute keeps those set calls from
		// reaching onTimeChanged while dialog is still null.
		timePicker.setOnTimeChangedListener(this);

		// Cancel just closes the dialog, but changes already read into calendar stay there, so
		// calling this method again on the same holder opens at the last values shown.
		dialog = new AlertDialog.Builder(activity)
				.setTitle(FORMAT.format(calendar.getTime()))
				.setView(view)
				.setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						readPickers();
						target.setText(FORMAT.format(calendar.getTime()));
					}
				})
				.setNegativeButton(R.string.public_cancel, null)
				.show();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		readPickers();
		dialog.setTitle(FORMAT.format(calendar.getTime()));
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		readPickers();
		dialog.setTitle(FORMAT.format(calendar.getTime()));
	}

	/**
	 * Reads both pickers, not just the one that fired, so the date and the time stay in step;
	 * seconds are reset to 0.
	 */
	private void readPickers() {
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
	}
}
