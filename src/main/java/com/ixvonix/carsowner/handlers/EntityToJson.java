/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvonix.carsowner.handlers;

public class EntityToJson {
}
