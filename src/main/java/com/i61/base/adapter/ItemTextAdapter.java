/*
 * Adapter over String items that adds nothing to BaseAdapter.
 */
package com.i61.base.adapter;

public class ItemTextAdapter extends BaseAdapter<String> {



}
