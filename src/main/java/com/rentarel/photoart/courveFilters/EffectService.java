/*
 * Builds fixed, in-memory catalogs of FilterEffect entries. Each entry pairs a string id with a
 * FilterType constant, a third constructor argument that is 0 in every entry, and an Android raw
 * resource id. Callers reach the catalogs through the one shared instance returned by getInst().
 * The instance holds no state of its own, so the list methods can be called in any order and do
 * not affect each other. Each call builds a fresh ArrayList of fresh entries, and id strings
 * repeat across catalogs, so an id identifies an entry only within the list it came from.
 */
package com.rentarel.photoart.courveFilters;

import com.rentarel.photoart.GPUImageFilterTools.FilterType;
import com.rentarel.photoart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so instances come only from getInst(). No list method reads instance
 * state, so any instance would return the same contents.
 */
public class EffectService {

    /**
     * Set lazily on the first getInst() call. It is written only while null, so it is never
     * reassigned after that.
     */
    private static EffectService mInstance;
    /**
     * Uses check, lock, re-check. The outer test lets every call after creation skip the lock. The
     * inner test, made while holding the class monitor, keeps two threads that both saw null from
     * each constructing an instance.
     */
    public static EffectService getInst() {
        if (mInstance == null) {
            // Locks on the EffectService Class object, so any other code that synchronizes on
            // EffectService.class contends for the same monitor.
            synchronized (EffectService.class) {
                // Another thread may have created the instance between the outer check and taking
                // the lock. Without this second test, a later construction would replace the first
                // instance.
                if (mInstance == null) {
                    mInstance = new EffectService();
                }
            }
        }
        // Once created, the same object is returned on every call.
        return mInstance;
    }

    /**
     * Empty: no method depends on anything set up here.
     */
    private EffectService() {
    }

    /**
     * Returns 45 entries with ids "1" to "45", in the order they are added, so list index i holds
     * id i + 1 (index 0 is "1", index 44 is "45").
     */
    public List<FilterEffect> getLocalFilters() {
        List<FilterEffect> filters = new ArrayList<>();
        // Index 0 pairs FilterType.NORMAL with the afterglow resource, so selecting the first
        // entry yields the NORMAL type while still carrying a resource id.
        FilterEffect filter = new FilterEffect("1", FilterType.NORMAL, 0, R.raw.afterglow);
        filters.add(filter);
        // From here on, each entry's ACV_ constant suffix matches its resource name, and each id
        // is one more than the previous. An entry added out of sequence would break the index i to
        // id i + 1 correspondence.
        filter = new FilterEffect("2", FilterType.ACV_alice_in_wonderland, 0,R.raw.alice_in_wonderland);
        filters.add(filter);
        filter = new FilterEffect("3", FilterType.ACV_ambers, 0, R.raw.ambers);
        filters.add(filter);
        filter = new FilterEffect("4", FilterType.ACV_august_march, 0, R.raw.august_march);
        filters.add(filter);

        filter = new FilterEffect("5", FilterType.ACV_aurora, 0, R.raw.aurora);
        filters.add(filter);
        filter = new FilterEffect("6", FilterType.ACV_blood_orange, 0, R.raw.blood_orange);
        filters.add(filter);
        filter = new FilterEffect("7", FilterType.ACV_blue_poppies, 0, R.raw.blue_poppies);
        filters.add(filter);
        filter = new FilterEffect("8", FilterType.ACV_carousel, 0, R.raw.carousel);
        filters.add(filter);

        filter = new FilterEffect("9", FilterType.ACV_cold_desert, 0, R.raw.cold_desert);
        filters.add(filter);
        filter = new FilterEffect("10", FilterType.ACV_cold_heart, 0, R.raw.cold_heart);
        filters.add(filter);
        filter = new FilterEffect("11", FilterType.ACV_digital_film, 0, R.raw.digital_film);
        filters.add(filter);
        filter = new FilterEffect("12", FilterType.ACV_documentary, 0, R.raw.documentary);
        filters.add(filter);

        filter = new FilterEffect("13", FilterType.ACV_electric, 0, R.raw.electric);
        filters.add(filter);
        filter = new FilterEffect("14", FilterType.ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head);
        filters.add(filter);
        filter = new FilterEffect("15", FilterType.ACV_good_luck_charm, 0, R.raw.good_luck_charm);
        filters.add(filter);
        filter = new FilterEffect("16", FilterType.ACV_green_envy, 0, R.raw.green_envy);
        filters.add(filter);

        filter = new FilterEffect("17", FilterType.ACV_humming_bees, 0, R.raw.humming_bees);
        filters.add(filter);
        filter = new FilterEffect("18", FilterType.ACV_hummingbirds, 0, R.raw.hummingbirds);
        filters.add(filter);
        filter = new FilterEffect("19", FilterType.ACV_kiss_kiss, 0, R.raw.kiss_kiss);
        filters.add(filter);
        filter = new FilterEffect("20", FilterType.ACV_left_hand_blues, 0, R.raw.left_hand_blues);
        filters.add(filter);

        filter = new FilterEffect("21", FilterType.ACV_light_parades, 0, R.raw.light_parades);
        filters.add(filter);
        filter = new FilterEffect("22", FilterType.ACV_lullabye, 0, R.raw.lullabye);
        filters.add(filter);
        filter = new FilterEffect("23", FilterType.ACV_midnight_hour, 0, R.raw.midnight_hour);
        filters.add(filter);
        filter = new FilterEffect("24", FilterType.ACV_moth_wings, 0, R.raw.moth_wings);
        filters.add(filter);
        filter = new FilterEffect("25", FilterType.ACV_old_postcards, 0, R.raw.old_postcards);
        filters.add(filter);
        filter = new FilterEffect("26", FilterType.ACV_old_postcards_ii, 0, R.raw.old_postcards_ii);
        filters.add(filter);


        filter = new FilterEffect("27", FilterType.ACV_peacock_feathers, 0, R.raw.peacock_feathers);
        filters.add(filter);
        filter = new FilterEffect("28", FilterType.ACV_pistol, 0, R.raw.pistol);
        filters.add(filter);
        filter = new FilterEffect("29", FilterType.ACV_ragdoll, 0, R.raw.ragdoll);
        filters.add(filter);
        filter = new FilterEffect("30", FilterType.ACV_rivers_and_rain, 0, R.raw.rivers_and_rain);
        filters.add(filter);

        filter = new FilterEffect("31", FilterType.ACV_rose_thorns_one, 0, R.raw.rose_thorns_one);
        filters.add(filter);
        filter = new FilterEffect("32", FilterType.ACV_rose_thorns_two, 0, R.raw.rose_thorns_two);
        filters.add(filter);
        filter = new FilterEffect("33", FilterType.ACV_set_you_free, 0, R.raw.set_you_free);
        filters.add(filter);
        filter = new FilterEffect("34", FilterType.ACV_snow_white, 0, R.raw.snow_white);
        filters.add(filter);

        filter = new FilterEffect("35", FilterType.ACV_sparks, 0, R.raw.sparks);
        filters.add(filter);
        filter = new FilterEffect("36", FilterType.ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean);
        filters.add(filter);
        filter = new FilterEffect("37", FilterType.ACV_twin_lungs, 0, R.raw.twin_lungs);
        filters.add(filter);

        filter = new FilterEffect("38", FilterType.ACV_tz_curves_s, 0, R.raw.tz_curves_s);
        filters.add(filter);
        filter = new FilterEffect("39", FilterType.ACV_wild_at_heart, 0, R.raw.wild_at_heart);
        filters.add(filter);
        filter = new FilterEffect("40", FilterType.ACV_window_warmth, 0, R.raw.window_warmth);
        filters.add(filter);

        // Ids 41 to 45 come after window_warmth in insertion order, not name order. The list is
        // never sorted, so position comes only from the order of these add calls.
        filter = new FilterEffect("41", FilterType.ACV_daisyspell, 0, R.raw.daisyspell);
        filters.add(filter);
        filter = new FilterEffect("42", FilterType.ACV_goldvase, 0, R.raw.goldvase);
        filters.add(filter);
        filter = new FilterEffect("43", FilterType.ACV_lemonpell, 0, R.raw.lemonpell);
        filters.add(filter);
        filter = new FilterEffect("44", FilterType.ACV_oldpoppy, 0, R.raw.oldpoppy);
        filters.add(filter);
        filter = new FilterEffect("45", FilterType.ACV_ivorybow, 0, R.raw.ivorybow);
        filters.add(filter);

        // Nothing is cached, so every call allocates all 45 entries again and returns a mutable
        // list the caller owns.
        return filters;
    }

    /**
     * getLocalFilters1 to getLocalFilters8 each hold 11 entries with consecutive ids. For list n,
     * the id at index i is 11 × (n − 1) + 1 + i. For example, getLocalFilters4 index 2 gives 11 ×
     * 3 + 1 + 2 = 36. Here the ids run "1" to "11".
     */
    public List<FilterEffect> getLocalFilters1() {
        List<FilterEffect> filters = new ArrayList<>();
        // Each numbered catalog opens with FilterType.NORMAL paired with that catalog's own first
        // cv resource, here cv1. Only index 0 departs from the matching cvN type and cvN resource
        // pairing that later entries keep.
        filters.add(new FilterEffect("1", FilterType.NORMAL, 0, R.raw.cv1));
        // Each later entry uses the same number in its id, its cv constant and its cv resource,
        // for example id "2" with FilterType.cv2 and R.raw.cv2.
        filters.add(new FilterEffect("2", FilterType.cv2, 0, R.raw.cv2));
        filters.add(new FilterEffect("3", FilterType.cv3, 0, R.raw.cv3));
        filters.add(new FilterEffect("4", FilterType.cv4, 0, R.raw.cv4));
        filters.add(new FilterEffect("5", FilterType.cv5, 0, R.raw.cv5));
        filters.add(new FilterEffect("6", FilterType.cv6, 0, R.raw.cv6));
        filters.add(new FilterEffect("7", FilterType.cv7, 0, R.raw.cv7));
        filters.add(new FilterEffect("8", FilterType.cv8, 0, R.raw.cv8));
        filters.add(new FilterEffect("9", FilterType.cv9, 0, R.raw.cv9));
        filters.add(new FilterEffect("10", FilterType.cv10, 0, R.raw.cv10));
        filters.add(new FilterEffect("11", FilterType.cv11, 0, R.raw.cv11));

        // Returns 11 entries, built anew on each call.
        return filters;
    }

    /**
     * Ids "12" to "22". Index 0 gives 11 × (2 − 1) + 1 = 12, continuing the numbering where
     * getLocalFilters1 stops.
     */
    public List<FilterEffect> getLocalFilters2() {
        List<FilterEffect> filters = new ArrayList<>();
        // Index 0 pairs NORMAL with R.raw.cv12, so no FilterType.cv12 constant is used in this
        // list.
        filters.add(new FilterEffect("12", FilterType.NORMAL, 0, R.raw.cv12));
        filters.add(new FilterEffect("13", FilterType.cv13, 0, R.raw.cv13));
        filters.add(new FilterEffect("14", FilterType.cv14, 0, R.raw.cv14));
        filters.add(new FilterEffect("15", FilterType.cv15, 0, R.raw.cv15));
        filters.add(new FilterEffect("16", FilterType.cv16, 0, R.raw.cv16));
        filters.add(new FilterEffect("17", FilterType.cv17, 0, R.raw.cv17));
        filters.add(new FilterEffect("18", FilterType.cv18, 0, R.raw.cv18));
        filters.add(new FilterEffect("19", FilterType.cv19, 0, R.raw.cv19));
        filters.add(new FilterEffect("20", FilterType.cv20, 0, R.raw.cv20));
        filters.add(new FilterEffect("21", FilterType.cv21, 0, R.raw.cv21));
        filters.add(new FilterEffect("22", FilterType.cv22, 0, R.raw.cv22));

        return filters;
    }

    /**
     * Ids "23" to "33". Index 0 carries NORMAL with R.raw.cv23, and indexes 1 to 10 carry cv24 to
     * cv33.
     */
    public List<FilterEffect> getLocalFilters3() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("23", FilterType.NORMAL, 0, R.raw.cv23));
        filters.add(new FilterEffect("24", FilterType.cv24, 0, R.raw.cv24));
        filters.add(new FilterEffect("25", FilterType.cv25, 0, R.raw.cv25));
        filters.add(new FilterEffect("26", FilterType.cv26, 0, R.raw.cv26));
        filters.add(new FilterEffect("27", FilterType.cv27, 0, R.raw.cv27));
        filters.add(new FilterEffect("28", FilterType.cv28, 0, R.raw.cv28));
        filters.add(new FilterEffect("29", FilterType.cv29, 0, R.raw.cv29));
        filters.add(new FilterEffect("30", FilterType.cv30, 0, R.raw.cv30));
        filters.add(new FilterEffect("31", FilterType.cv31, 0, R.raw.cv31));
        filters.add(new FilterEffect("32", FilterType.cv32, 0, R.raw.cv32));
        filters.add(new FilterEffect("33", FilterType.cv33, 0, R.raw.cv33));

        return filters;
    }

    /**
     * Ids "34" to "44", 11 entries. The formula gives 11 × 3 + 1 = 34 at index 0 and 44 at index
     * 10.
     */
    public List<FilterEffect> getLocalFilters4() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("34", FilterType.NORMAL, 0, R.raw.cv34));
        filters.add(new FilterEffect("35", FilterType.cv35, 0, R.raw.cv35));
        filters.add(new FilterEffect("36", FilterType.cv36, 0, R.raw.cv36));
        filters.add(new FilterEffect("37", FilterType.cv37, 0, R.raw.cv37));
        filters.add(new FilterEffect("38", FilterType.cv38, 0, R.raw.cv38));
        filters.add(new FilterEffect("39", FilterType.cv39, 0, R.raw.cv39));
        filters.add(new FilterEffect("40", FilterType.cv40, 0, R.raw.cv40));
        filters.add(new FilterEffect("41", FilterType.cv41, 0, R.raw.cv41));
        filters.add(new FilterEffect("42", FilterType.cv42, 0, R.raw.cv42));
        filters.add(new FilterEffect("43", FilterType.cv43, 0, R.raw.cv43));
        filters.add(new FilterEffect("44", FilterType.cv44, 0, R.raw.cv44));

        return filters;
    }

    /**
     * Ids "45" to "55". Id "45" here (cv45) and id "45" in getLocalFilters (ivorybow) are
     * different entries, so compare ids only within one list.
     */
    public List<FilterEffect> getLocalFilters5() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("45", FilterType.NORMAL, 0, R.raw.cv45));
        filters.add(new FilterEffect("46", FilterType.cv46, 0, R.raw.cv46));
        filters.add(new FilterEffect("47", FilterType.cv47, 0, R.raw.cv47));
        filters.add(new FilterEffect("48", FilterType.cv48, 0, R.raw.cv48));
        filters.add(new FilterEffect("49", FilterType.cv49, 0, R.raw.cv49));
        filters.add(new FilterEffect("50", FilterType.cv50, 0, R.raw.cv50));
        filters.add(new FilterEffect("51", FilterType.cv51, 0, R.raw.cv51));
        filters.add(new FilterEffect("52", FilterType.cv52, 0, R.raw.cv52));
        filters.add(new FilterEffect("53", FilterType.cv53, 0, R.raw.cv53));
        filters.add(new FilterEffect("54", FilterType.cv54, 0, R.raw.cv54));
        filters.add(new FilterEffect("55", FilterType.cv55, 0, R.raw.cv55));

        return filters;
    }

    /**
     * Ids "56" to "66", with NORMAL at index 0 paired with R.raw.cv56.
     */
    public List<FilterEffect> getLocalFilters6() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("56", FilterType.NORMAL, 0, R.raw.cv56));
        filters.add(new FilterEffect("57", FilterType.cv57, 0, R.raw.cv57));
        filters.add(new FilterEffect("58", FilterType.cv58, 0, R.raw.cv58));
        filters.add(new FilterEffect("59", FilterType.cv59, 0, R.raw.cv59));
        filters.add(new FilterEffect("60", FilterType.cv60, 0, R.raw.cv60));
        filters.add(new FilterEffect("61", FilterType.cv61, 0, R.raw.cv61));
        filters.add(new FilterEffect("62", FilterType.cv62, 0, R.raw.cv62));
        filters.add(new FilterEffect("63", FilterType.cv63, 0, R.raw.cv63));
        filters.add(new FilterEffect("64", FilterType.cv64, 0, R.raw.cv64));
        filters.add(new FilterEffect("65", FilterType.cv65, 0, R.raw.cv65));
        filters.add(new FilterEffect("66", FilterType.cv66, 0, R.raw.cv66));

        return filters;
    }

    /**
     * Ids "67" to "77", in the same 11-entry layout.
     */
    public List<FilterEffect> getLocalFilters7() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("67", FilterType.NORMAL, 0, R.raw.cv67));
        filters.add(new FilterEffect("68", FilterType.cv68, 0, R.raw.cv68));
        filters.add(new FilterEffect("69", FilterType.cv69, 0, R.raw.cv69));
        filters.add(new FilterEffect("70", FilterType.cv70, 0, R.raw.cv70));
        filters.add(new FilterEffect("71", FilterType.cv71, 0, R.raw.cv71));
        filters.add(new FilterEffect("72", FilterType.cv72, 0, R.raw.cv72));
        filters.add(new FilterEffect("73", FilterType.cv73, 0, R.raw.cv73));
        filters.add(new FilterEffect("74", FilterType.cv74, 0, R.raw.cv74));
        filters.add(new FilterEffect("75", FilterType.cv75, 0, R.raw.cv75));
        filters.add(new FilterEffect("76", FilterType.cv76, 0, R.raw.cv76));
        filters.add(new FilterEffect("77", FilterType.cv77, 0, R.raw.cv77));

        return filters;
    }

    /**
     * Ids "78" to "88". This is the last list that follows the 11-per-list formula; the lists from
     * getLocalFilters9 onward do not.
     */
    public List<FilterEffect> getLocalFilters8() {
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("78", FilterType.NORMAL, 0, R.raw.cv78));
        filters.add(new FilterEffect("79", FilterType.cv79, 0, R.raw.cv79));
        filters.add(new FilterEffect("80", FilterType.cv80, 0, R.raw.cv80));
        filters.add(new FilterEffect("81", FilterType.cv81, 0, R.raw.cv81));
        filters.add(new FilterEffect("82", FilterType.cv82, 0, R.raw.cv82));
        filters.add(new FilterEffect("83", FilterType.cv83, 0, R.raw.cv83));
        filters.add(new FilterEffect("84", FilterType.cv84, 0, R.raw.cv84));
        filters.add(new FilterEffect("85", FilterType.cv85, 0, R.raw.cv85));
        filters.add(new FilterEffect("86", FilterType.cv86, 0, R.raw.cv86));
        filters.add(new FilterEffect("87", FilterType.cv87, 0, R.raw.cv87));
        filters.add(new FilterEffect("88", FilterType.cv88, 0, R.raw.cv88));

        return filters;
    }

    /**
     * Holds 12 entries, one more than lists 1 to 8. Index 0 repeats getLocalFilters1's first
     * entry, and index 1 is a second NORMAL entry with cv89, so the cvN type pairing starts at
     * index 2 with id "90".
     */
    public List<FilterEffect> getLocalFilters9() {
        List<FilterEffect> filters = new ArrayList<>();

        // Same arguments as getLocalFilters1's first entry (id "1", NORMAL, cv1), but constructed
        // here as a separate object.
        filters.add(new FilterEffect("1", FilterType.NORMAL, 0, R.raw.cv1));
        // A second NORMAL entry in the same list, so a search of this list by FilterType.NORMAL
        // matches two entries, index 0 first.
        filters.add(new FilterEffect("89", FilterType.NORMAL, 0, R.raw.cv89));
        filters.add(new FilterEffect("90", FilterType.cv90, 0, R.raw.cv90));
        filters.add(new FilterEffect("91", FilterType.cv91, 0, R.raw.cv91));
        filters.add(new FilterEffect("92", FilterType.cv92, 0, R.raw.cv92));
        filters.add(new FilterEffect("93", FilterType.cv93, 0, R.raw.cv93));
        filters.add(new FilterEffect("94", FilterType.cv94, 0, R.raw.cv94));
        filters.add(new FilterEffect("95", FilterType.cv95, 0, R.raw.cv95));
        filters.add(new FilterEffect("96", FilterType.cv96, 0, R.raw.cv96));
        filters.add(new FilterEffect("97", FilterType.cv97, 0, R.raw.cv97));
        filters.add(new FilterEffect("98", FilterType.cv98, 0, R.raw.cv98));
        filters.add(new FilterEffect("99", FilterType.cv99, 0, R.raw.cv99));

        return filters;
    }

    /**
     * Holds 10 entries whose ids are not contiguous: "100" and "101", then "113" to "120". Ids
     * "102" to "112" are in getLocalFilters11 instead. Index i maps to id 100 + i for indexes 0
     * and 1, and to 111 + i from index 2 on (index 2 gives 113, index 9 gives 120).
     */
    public List<FilterEffect> getLocalFilters10() {
        List<FilterEffect> filters = new ArrayList<>();
        // Index 0 pairs NORMAL with R.raw.cv100, as in the other numbered lists.
        filters.add(new FilterEffect("100", FilterType.NORMAL, 0, R.raw.cv100));
        filters.add(new FilterEffect("101", FilterType.cv101, 0, R.raw.cv101));

        // The jump from 101 to 113 occurs in the id strings, the FilterType constants and the
        // resources alike, so each entry still uses the same number in all three.
        filters.add(new FilterEffect("113", FilterType.cv113, 0, R.raw.cv113));
        filters.add(new FilterEffect("114", FilterType.cv114, 0, R.raw.cv114));
        filters.add(new FilterEffect("115", FilterType.cv115, 0, R.raw.cv115));
        filters.add(new FilterEffect("116", FilterType.cv116, 0, R.raw.cv116));
        filters.add(new FilterEffect("117", FilterType.cv117, 0, R.raw.cv117));
        filters.add(new FilterEffect("118", FilterType.cv118, 0, R.raw.cv118));
        filters.add(new FilterEffect("119", FilterType.cv119, 0, R.raw.cv119));
        filters.add(new FilterEffect("120", FilterType.cv120, 0, R.raw.cv120));

        return filters;
    }

    /**
     * Ids "102" to "112", 11 entries, covering the numbers skipped in getLocalFilters10.
     */
    public List<FilterEffect> getLocalFilters11() {
        List<FilterEffect> filters = new ArrayList<>();

        // Index 0 again pairs NORMAL with the first resource of the run, cv102.
        filters.add(new FilterEffect("102", FilterType.NORMAL, 0, R.raw.cv102));
        filters.add(new FilterEffect("103", FilterType.cv103, 0, R.raw.cv103));
        filters.add(new FilterEffect("104", FilterType.cv104, 0, R.raw.cv104));
        filters.add(new FilterEffect("105", FilterType.cv105, 0, R.raw.cv105));
        filters.add(new FilterEffect("106", FilterType.cv106, 0, R.raw.cv106));
        filters.add(new FilterEffect("107", FilterType.cv107, 0, R.raw.cv107));
        filters.add(new FilterEffect("108", FilterType.cv108, 0, R.raw.cv108));
        filters.add(new FilterEffect("109", FilterType.cv109, 0, R.raw.cv109));
        filters.add(new FilterEffect("110", FilterType.cv110, 0, R.raw.cv110));
        filters.add(new FilterEffect("111", FilterType.cv111, 0, R.raw.cv111));
        filters.add(new FilterEffect("112", FilterType.cv112, 0, R.raw.cv112));

        return filters;
    }

    /**
     * The shortest numbered list: 9 entries with ids "121" to "129", where index i holds id 121 +
     * i.
     */
    public List<FilterEffect> getLocalFilters12() {
        List<FilterEffect> filters = new ArrayList<>();

        // Index 0 pairs NORMAL with cv121; cv122 to cv129 follow with matching types.
        filters.add(new FilterEffect("121", FilterType.NORMAL, 0, R.raw.cv121));
        filters.add(new FilterEffect("122", FilterType.cv122, 0, R.raw.cv122));
        filters.add(new FilterEffect("123", FilterType.cv123, 0, R.raw.cv123));
        filters.add(new FilterEffect("124", FilterType.cv124, 0, R.raw.cv124));
        filters.add(new FilterEffect("125", FilterType.cv125, 0, R.raw.cv125));
        filters.add(new FilterEffect("126", FilterType.cv126, 0, R.raw.cv126));
        filters.add(new FilterEffect("127", FilterType.cv127, 0, R.raw.cv127));
        filters.add(new FilterEffect("128", FilterType.cv128, 0, R.raw.cv128));
        filters.add(new FilterEffect("129", FilterType.cv129, 0, R.raw.cv129));

        // Across getLocalFilters1 to getLocalFilters12, each resource cv1 to cv129 appears in
        // exactly one list, except cv1, which appears in both getLocalFilters1 and
        // getLocalFilters9.
        return filters;
    }

}
