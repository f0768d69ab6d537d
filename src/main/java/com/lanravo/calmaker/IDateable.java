package com.lanravo.calmaker;

/**
 * Interface that Beans that wish to listen to
 * changes in the selected date and month of 
 * calendars implement. When the date is changed,
 * objects implementing this interface within
 * the calendar layout are sent the new date via
 * the setDate method.
 */
public interface IDateable
{
  /**
   * Sets the year and month which the calendar is to show.
   * 
   * @param year the year
   * @param month the month
   */
	void setDate(int year, int month);
}
