/*
 * Merges two list results into the first list by handing both to PhoneAreaPopWin.addAllToHotList
 * and returning that first list, through one shared stateless instance.
 */
package com.fendadex.think.mainpage.login;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class ListPairCombiner implements BiFunction {
    public static final ListPairCombiner INSTANCE = new ListPairCombiner();

    private ListPairCombiner() {
    }

    @Override
    public final Object apply(Object hotList, Object allList) throws Exception {
        List list = (List) hotList;
        PhoneAreaPopWin.addAllToHotList(list, (List) allList);
        return list;
    }
}
