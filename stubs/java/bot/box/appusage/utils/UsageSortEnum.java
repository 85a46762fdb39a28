// Stand-in for the app-usage library's time ranges: a working stand-in, a plain Java enum.
package bot.box.appusage.utils;

public enum UsageSortEnum {
    TODAY, YESTERDAY, THIS_WEEK, MONTH, THIS_YEAR;

    /**
     * The range at that ordinal; TODAY for any other number.
     */
    public static UsageSortEnum getSortEnum(int sortType) {
        UsageSortEnum[] values = values();
        return sortType >= 0 && sortType < values.length ? values[sortType] : TODAY;
    }
}
