package com.ixsalin.iptv.android.fragments;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import java.util.Comparator;

/**
 * The category list's order of items.
 */
public class LiveCategoryFragment {

    // Seasons in the order of their numbers; a season without a number last
    public static class ItemComparator implements Comparator<BaseModel> {
        @Override
        public int compare(BaseModel first, BaseModel second) {
            return Long.compare(number(first), number(second));
        }

        private static long number(BaseModel model) {
            try {
                // A failed cast, a null number or text that is not a whole number all count as
                // Long.MAX_VALUE, so such seasons sort last and compare equal among themselves.
                return Long.parseLong(((SeriesInfoModel.Seasons) model).getSeason_number().trim());
            } catch (RuntimeException e) {
                return Long.MAX_VALUE;
            }
        }
    }
}
