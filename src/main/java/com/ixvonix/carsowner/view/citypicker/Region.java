package com.ixvonix.carsowner.view.citypicker;

import android.content.Context;

import com.ixvonix.carsowner.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A region of res/raw/regions.txt (GB/T 2260 codes, one "code,name,parentCode" line each, parent
 * "0" for a provincial-level region), read once and kept for the process.
 */
class Region {
	private static List<Region> provinces;

	final String code;
	final String name;
	private final List<Region> children = new ArrayList<Region>();

	private Region(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/** The regions one level down; a region without any is its own only sub-region. */
	List<Region> children() {
		return children.isEmpty() ? Collections.singletonList(this) : children;
	}

	/** The provincial-level regions, in file order. */
	static synchronized List<Region> provinces(Context context) {
		if (provinces == null) {
			List<Region> top = new ArrayList<Region>();
			HashMap<String, Region> byCode = new HashMap<String, Region>();
			List<String[]> rows = new ArrayList<String[]>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.regions), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					String[] row = line.split(",");
					if (row.length == 3) {
						rows.add(row);
						byCode.put(row[0], new Region(row[0], row[1]));
					}
				}
				reader.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			for (String[] row : rows) {
				Region parent = byCode.get(row[2]);
				if (parent == null) {
					top.add(byCode.get(row[0]));
				} else {
					parent.children.add(byCode.get(row[0]));
				}
			}
			provinces = top;
		}
		return provinces;
	}
}
