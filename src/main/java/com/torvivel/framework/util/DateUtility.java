package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Purpose : To keep the different Utility Functions for Date.
 * </p>
 */

public class DateUtility
{
	/* Containing the Name of the class */
	private static final String TAG = DateUtility.class.getSimpleName();

	/**
	 * Method       : formatDate
	 * Purpose  	: To Format the given Date from the given format to the required format
	 * 
	 * @param		Context,String,String,String
	 * @return		String pDate
	 */

	public static String formatDate(Context p_pContext, final String p_date, final String p_givenformat,
			final String p_requiredformat) throws CustomException
	{
		String pDate = null;
		try
		{
			// New formatters are built on every call, using the default locale and time zone, so
			// no instance is shared between threads.
			SimpleDateFormat pRequiredSDFormat = new SimpleDateFormat(p_requiredformat);
			SimpleDateFormat pGivenSDFormat = new SimpleDateFormat(p_givenformat);
			// parse reads from the start of p_date and ignores any text after a match.
			pDate = pRequiredSDFormat.format(pGivenSDFormat.parse(p_date));
		}
		catch (ParseException pParseException)
		{
			CustomLogHandler.printErrorlog(pParseException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Date format mismatch in formatDate() of DateUtility").append(pParseException.getMessage()).toString(), 0, pParseException);
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in formatDate() of DateUtility").append(pException.getMessage()).toString(), 0, pException);
		}
		return pDate;
	}

	/**
	 * Method       : formatDate
	 * Purpose  	: To Format the given Date to the required format
	 * 
	 * @param		Date,String
	 * @return		String pDate
	 */

	public static String formatDate(Date p_date, final String p_requiredFormat) throws CustomException
	{
		String pDate = null;
		try
		{
			SimpleDateFormat pSimpleDateFormat = new SimpleDateFormat(p_requiredFormat);
			pDate = pSimpleDateFormat.format(p_date);
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in formatDate(Date p_date, String p_requiredFormat) of DateUtility").append(pException.getMessage()).toString(), 0, pException);
		}
		return pDate;
	}

	/**
	 * Method       : formatDate
	 * Purpose  	: To Format the given Date to the required format
	 * 
	 * @param		long,String
	 * @return		String pDate
	 */

	public static String formatDate(long p_date, final String p_requiredFormat) throws CustomException
	{
		String pDate = null;
		try
		{
			SimpleDateFormat pSimpleDateFormat = new SimpleDateFormat(p_requiredFormat);
			// DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
			pDate = pSimpleDateFormat.format(p_date);
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in formatDate(long p_date, String p_requiredFormat) of DateUtility").append(pException.getMessage()).toString(), 0, pException);
		}
		return (pDate);
	}
	
	/**
	 * Method       : getDateBeforeDays
	 * Purpose  	: To get Date before the given Number Of Days
	 * 
	 * @param		int
	 * @return		Date pDate
	 */
	
	public static Date getDateBeforeDays(final int p_numberOfDays)
	{
		long pCurrentTime = System.currentTimeMillis();
		// The 24L forces long arithmetic: 30 days is 2,592,000,000 ms, above the int maximum. Each
		// day is a fixed 24 hours, and a negative count moves the date forward.
		long pTotalTimeToReduce = ((p_numberOfDays) * 24L * 60L * 60L * 1000L);
		Date pDate = new Date();
		pDate.setTime(pCurrentTime - pTotalTimeToReduce);
		return (pDate);
	}

	/**
	 * Method       : getDateAfterDays
	 * Purpose  	: To get Date after the given Number of days
	 * 
	 * @param		int
	 * @return		Date pDate
	 */
	
	public static Date getDateAfterDays(final int p_numberOfDays)
	{
		long pCurrentTime = System.currentTimeMillis();
		// Same fixed 24-hour days in long arithmetic. A negative count moves the date back.
		long pTotalTimeToAdd = ((p_numberOfDays) * 24L * 60L * 60L * 1000L);
		Date pDate = new Date();
		pDate.setTime(pCurrentTime + pTotalTimeToAdd);
		return (pDate);
	}

	/**
	 * Method       : getRemainingDays
	 * Purpose  	: To Find the Date Diff between two dates in terms of Days
	 * 
	 * @param		Date,Date 
	 * @return		int
	 */

	public static int getRemainingDays(final Date p_toDate, final Date p_fromDate) throws CustomException
	{
		int pRemainingDays = 0;
		try
		{
			// Truncates toward zero, so 47 hours gives 1 day. A negative or zero difference
			// (p_toDate not after p_fromDate) returns 0.
			final long pRemaingDaysInMilliseconds = (p_toDate.getTime() - p_fromDate.getTime());
			final long pNumberOfMillisecondsInADay = (1000 * 60 * 60 * 24);
			pRemainingDays = (int) (pRemaingDaysInMilliseconds / pNumberOfMillisecondsInADay);
			if (pRemainingDays <= 0)
			{
				pRemainingDays = 0;
			}
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in getRemainingDays(Date p_toDate,Date p_fromDate) of DateUtility").toString(), pException);
		}
		return (pRemainingDays);
	}

	/**
	 * Method       : getRemainingHours
	 * Purpose  	: To Find the Date Diff between two dates in terms of Hour
	 *  
	 * @param		Date,Date
	 * @return		int
	 */

	public static int getRemainingHours(final Date p_toDate, final Date p_fromDate) throws CustomException
	{
		int pRemainingHours = 0;
		try
		{
			// Truncates toward zero, so 119 minutes gives 1 hour. A negative difference returns 0.
			final long pRemaingHoursInMilliseconds = (p_toDate.getTime() - p_fromDate.getTime());
			final long pNumberOfMillisecondsInAHour = (1000 * 60 * 60);
			pRemainingHours = (int) (pRemaingHoursInMilliseconds / pNumberOfMillisecondsInAHour);
			if (pRemainingHours <= 0)
			{
				pRemainingHours = 0;
			}
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in etRemainingHours(Date p_toDate, Date p_fromDate) of DateUtility").toString(), pException);
		}
		return (pRemainingHours);
	}

	/**
	 * Method       : getRemainingMinutes
	 * Purpose  	: To Find the Date Diff between two dates in terms of Minutes
	 * 
	 * @param		Date,Date
	 * @return		int
	 */

	public static int getRemainingMinutes(final Date p_toDate, final Date p_fromDate) throws CustomException
	{
		int pRemainingMinutes;
		try
		{
			// Truncates toward zero, so 119 seconds gives 1 minute. A negative difference returns
			// 0.
			final long pRemaingMinutesInMilliseconds = (p_toDate.getTime() - p_fromDate.getTime());
			final long pNumberOfMillisecondsInAMinute = (1000 * 60);
			pRemainingMinutes = (int) (pRemaingMinutesInMilliseconds / pNumberOfMillisecondsInAMinute);
			if (pRemainingMinutes <= 0)
			{
				pRemainingMinutes = 0;
			}
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in getRemainingMinutes(Date p_toDate, Date p_fromDate) of DateUtility").toString(), pException);
		}
		return (pRemainingMinutes);
	}

	/**
	 * Method       : getRemainingSeconds
	 * Purpose  	: To Find the Date Diff between two dates in terms of Seconds
	 * 
	 * @param		Date,Date
	 * @return		int
	 */

	public static int getRemainingSeconds(final Date p_toDate, final Date p_fromDate) throws CustomException
	{
		int pRemainingSeconds;
		try
		{
			// Truncates toward zero, so 1999 ms gives 1 second. A negative difference returns 0.
			final long pRemainingSecondsInMilliseconds = (p_toDate.getTime() - p_fromDate.getTime());
			final long pNumberOfMillisecondsInASecond = 1000;
			pRemainingSeconds = (int) (pRemainingSecondsInMilliseconds / pNumberOfMillisecondsInASecond);
			if (pRemainingSeconds <= 0)
			{
				pRemainingSeconds = 0;
			}
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in getRemainingSeconds(Date p_toDate, Date p_fromDate) of DateUtility").toString(), pException);
		}
		return (pRemainingSeconds);
	}

	/**
	 * Method       : getDateDifference
	 * Purpose  	: To Find the Date Diff between two dates
	 * 
	 * @param		Date,Date
	 * @return		String
	 */

	public static String getDateDifference(final Date p_toDate, final Date p_fromDate) throws CustomException
	{
		String pRemainingTime = null;
		StringBuffer pStringBuffer = null;
		try
		{
			final long pRemainingTimeInMilliseconds = (p_toDate.getTime() - p_fromDate.getTime());
			final long pNumberOfMillisecondsInADay = (1000 * 60 * 60 * 24);
			final long pNumberOfMillisecondsInAHour = (1000 * 60 * 60);
			final long pNumberOfMillisecondsInAMinute = (1000 * 60);

			// Splits the difference into days, hours modulo 24 and minutes modulo 60. For example,
			// 26 h 5 min gives "1 day 2 hrs 5 mins".
			final int pReq_Days = (int) (pRemainingTimeInMilliseconds / pNumberOfMillisecondsInADay);
			final int pReq_Hrs = (int) (((pRemainingTimeInMilliseconds / pNumberOfMillisecondsInAHour)) % 24);
			final int pReq_Mins = (int) (((pRemainingTimeInMilliseconds / pNumberOfMillisecondsInAMinute)) % 60);
			pStringBuffer = new StringBuffer();

			// Negative parts print as 0. Both 0 and 1 take the singular unit, and the text ends
			// with a trailing space.
			pStringBuffer.append(pReq_Days > 0 ? pReq_Days : 0);
			if (pReq_Days > 1)
			{
				pStringBuffer.append(" days ");
			}
			else
			{
				pStringBuffer.append(" day ");
			}
			pStringBuffer.append(pReq_Hrs > 0 ? pReq_Hrs : 0);
			if (pReq_Hrs > 1)
			{
				pStringBuffer.append(" hrs ");
			}
			else
			{
				pStringBuffer.append(" hr ");
			}
			pStringBuffer.append(pReq_Mins > 0 ? pReq_Mins : 0);
			if (pReq_Mins > 1)
			{
				pStringBuffer.append(" mins ");
			}
			else
			{
				pStringBuffer.append(" min ");
			}
			pRemainingTime = pStringBuffer.toString();
		}
		catch (Throwable pException)
		{
			CustomLogHandler.printErrorlog(pException);
			throw new CustomException(new StringBuilder(DateUtility.TAG)
					.append(" Error in getDateDifference(Date p_toDate, Date p_fromDate) of DateUtility").toString(), pException);
		}
		return (pRemainingTime);
	}

	/**
	 * Method       : getYear
	 * Purpose  	: get the Year between two calendars
	 * 
	 * @param		Calendar p_startCalendar, Calendar p_endCalendar
	 * @return		int year
	 */

	public static int getYear(final Calendar p_startCalendar, final Calendar p_endCalendar)
	{
		int pAge = 0;
		int pStartYear = p_startCalendar.get(Calendar.YEAR);
		int pEndYear = p_endCalendar.get(Calendar.YEAR);

		// Starts one below the year difference and adds it back once the end's month and day reach
		// the start's. Start month 3 day 10 against an end five years later at month 3 day 9 gives
		// 4. Time of day is not compared.
		pAge = pEndYear - pStartYear - 1;

		if (p_endCalendar.get(Calendar.MONTH) > p_startCalendar.get(Calendar.MONTH)
				|| (p_endCalendar.get(Calendar.MONTH) == p_startCalendar.get(Calendar.MONTH) && p_endCalendar.get(Calendar.DAY_OF_MONTH) >= p_startCalendar.get(Calendar.DAY_OF_MONTH)))
		{
			pAge++;
		}
		return (pAge);
	}
}
