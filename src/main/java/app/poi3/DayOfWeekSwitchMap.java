/*
 * Maps each DayOfWeek ordinal to a case number, from 1 for Sunday to 7 for Saturday, filled once
 * in the static initializer so that switch statements over DayOfWeek can branch on these numbers.
 */
package app.poi3;

import java.time.DayOfWeek;

public abstract class DayOfWeekSwitchMap
{
	// Case index of each DayOfWeek for switches over it
	public static final int[] $SwitchMap$java$time$DayOfWeek = new int[DayOfWeek.values().length];


	static
	{
		// java.time gives MONDAY ordinal 0 and SUNDAY ordinal 6, so index 6 holds 1 and index 0
		// holds 2.
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.SUNDAY.ordinal()] = 1;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.MONDAY.ordinal()] = 2;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.TUESDAY.ordinal()] = 3;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.WEDNESDAY.ordinal()] = 4;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.THURSDAY.ordinal()] = 5;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.FRIDAY.ordinal()] = 6;
		$SwitchMap$java$time$DayOfWeek[DayOfWeek.SATURDAY.ordinal()] = 7;
	}
}
