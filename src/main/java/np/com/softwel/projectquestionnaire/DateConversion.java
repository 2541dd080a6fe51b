/*
 * Converts dates both ways by counting days: each method turns its input date into a day count
 * from a fixed origin, then steps forward one day at a time from a fixed start date, rolling month
 * and year whenever the current month's length is used up. toAD steps through Gregorian months
 * chosen by IsLeapYear; toBS steps through month lengths held in year_data, which both methods
 * pass to nepYearData before use.
 */
package np.com.softwel.projectquestionnaire;

public class DateConversion {
    YearData values = new YearData();
    /**
     * Has 91 rows, one per year offset; only columns 1 to 12 are read as month lengths.
     */
    int[][] year_data = new int[91][];

    /**
     * Gregorian rule: 2000 and 2024 are leap, while 1900 is not because it divides by 100 but not
     * by 400.
     */
    public final boolean IsLeapYear(int year) {
        boolean flag = false;
        if (year % 100 == 0) {
            if (year % 400 == 0) flag = true;
        } else if (year % 4 == 0) flag = true;
        return flag;
    }

    public String toAD(int year, int month, int day) {
        values.nepYearData(year_data);
        int year_nep = 1943;
        int mon_nep = 4;
        int day_nep = 13;
        int year_eng = 2000;
        int mon_eng = 1;
        int temp_count = 0;
        int temp_month = 0;
        int[] eng_mon_days = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] eng_mon_days_leap = {0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int day_of_week_eng = 3;
        int temp_month_var = 0;
        int ii = 0;
        int i = 0;
        String dd = "", mm = "";
        // Sums whole rows for each year from 2000 up to the input year, leaving i on that year's
        // row; a year below 2000 adds nothing, and past 2090 the row index leaves the table.
        for (int j = 0; ii < year - year_eng; j++) {
            for (int jj = 1; jj <= 12; jj++)
                temp_count += year_data[j][jj];
            ii++;
            i++;
        }
        for (int jj = 1; jj < month; jj++)
            temp_count += year_data[i][jj];
        // Example: 2000, month 1, day 1 gives a count of 1, so the walk below moves one day from
        // 1943/04/13 to 1943/04/14.
        temp_count += day;
        temp_month_var = day_nep;
        mon_eng = mon_nep;
        year_eng = year_nep;
        /* ad date */
        while (temp_count != 0) {
            if (IsLeapYear(year_eng)) temp_month = eng_mon_days_leap[mon_eng];
            else temp_month = eng_mon_days[mon_eng];
            temp_month_var++;
            day_of_week_eng++;
            if (temp_month_var > temp_month) {
                mon_eng++;
                temp_month_var = 1;
                if (mon_eng > 12) {
                    year_eng++;
                    mon_eng = 1;
                }
            }
            if (day_of_week_eng > 7) day_of_week_eng = 1;
            temp_count--;
        }
        mm = String.format("%02d", mon_eng);
        dd = String.format("%02d", temp_month_var);
        return year_eng + "/" + mm + "/" + dd + "";
    }

    public String toBS(int year, int month, int day) {
        int counttemp = 0;
        int i = 0, ii = 0, j = 0, jj = 0, dday = 0, temp_count = 0, temp_days = 0, year_eng = 0, mon_eng = 0, mm = 0;
        values.nepYearData(year_data);
        int[] eng_mon_days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int[] eng_mon_days_leap = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int year_nep = 1944;
        int mon_nep = 9;
        int day_nep = 16;
        String dd = "", m = "";
        year_eng = 2000;
        mon_eng = 0;
        int day_of_week_nep = 6;
        // Counts Gregorian days from 1944 on: full years first, each by its own leap status, then
        // the input year's earlier months by that year's status.
        for (i = 0; i < year - year_nep; i++) {

            for (j = 0; j < 12; j++) {
                if (IsLeapYear(year_nep + i)) {
                    counttemp += eng_mon_days_leap[j];
                } else {
                    counttemp += eng_mon_days[j];
                }
            }
        }
        for (i = 0; i < month - 1; i++) {

            if (IsLeapYear(year)) {
                counttemp += eng_mon_days_leap[i];
            } else {
                counttemp += eng_mon_days[i];
            }
        }

        counttemp += day;
        jj = mon_nep;
        dday = day_nep;
        temp_count = counttemp;
        mon_eng = mon_nep;
        /* bs date, counted from 2000 BS */
        while (temp_count != 0) {
            // For input past the table, the walk stops on leaving the last row and returns the
            // date reached there.
            if (ii == year_data.length) {
                break;

            }
            temp_days = year_data[ii][jj];
            dday++;
            day_of_week_nep++;
            if (dday > temp_days) {
                mon_eng++;
                dday = 1;
                jj++;
            }
            if (day_of_week_nep > 7) day_of_week_nep = 1;
            if (mon_eng > 12) {
                year_eng++;
                mon_eng = 1;
            }
            if (jj > 12) {
                jj = 1;
                ii++;
            }
            temp_count--;
        }
        // Example: 1944/01/01 gives a count of 1, one step from month 9 day 16 of 2000, returning
        // 2000/09/17 provided row 0's column 9 is at least 17.
        mm = mon_eng;
        m = String.format("%02d", mm);
        dd = String.format("%02d", dday);
        return year_eng + "/" + m + "/" + dd + "";
    }
}
