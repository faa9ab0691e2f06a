/*
 * List adapter base of the afinal library. It keeps the list it is given by reference.
 */
package com.melmenia.aextreme.afinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Replaced by refresh; getCount treats null as empty.
     */
    private List<T> datas;

    public MyBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives;
        // getItem does no such check, so positions must be below getCount.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change meaning when refresh swaps in another
        // list.
        return position;
    }

    public Context getContext() {
        return context;
    }

    public View inflate(int layoutId) {
        // With no parent given, the root's layout_ attributes are ignored until the view is added
        // to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    public void refresh(List<T> datas) {
        // Swaps the list, null allowed, then redraws the attached views through
        // notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }
}
