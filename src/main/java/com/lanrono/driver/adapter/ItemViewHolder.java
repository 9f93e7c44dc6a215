/*
 * Per-row view holder used by BaseListAdapter. obtain either inflates the layout and tags its root
 * with a new holder, or takes the holder back from a recycled view's tag and updates its position.
 * findView caches child lookups by id in a SparseArray. The setters use findView and return this,
 * so their calls can be chained.
 */
package com.lanrono.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ItemViewHolder {

    private final SparseArray<View> views;
    private View rootView; 
    private int position;
    private Context context;

    private ItemViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what lets obtain recover this holder when the root view comes back as
        // convertView.
        rootView.setTag(this);
    }

    public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (null == convertView) {
            return new ItemViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been created by this class with the same layout, since its tag
        // is cast straight to ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getRootView(){
        return rootView;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        // Only the first lookup of an id searches the view tree, and later calls return the cached
        // view. A null result is cached as null, so that id is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
    public ItemViewHolder setImageResource(int viewId, int drawableResId) {
        ImageView view = (ImageView) findView(viewId);
        view.setImageResource(drawableResId);
        return this;
    }
    
    public ItemViewHolder setText(int viewId, String string) {
        TextView textView = (TextView) findView(viewId);
        textView.setText(string);
        return this;
    }
    
    public ItemViewHolder setImageFromFile(int viewId,
    		String imagePath){
    	ImageView view = (ImageView) findView(viewId);
    	// Picasso loads the file in the background, scales it to 200 by 200 px with a centre crop,
    	// and decodes it as RGB_565 at two bytes per pixel instead of four.
    	Picasso.with(context).load(new File(imagePath)).resize(200, 200).centerCrop().config(Bitmap.Config.RGB_565).into(view);
    	return this;
    }
}
