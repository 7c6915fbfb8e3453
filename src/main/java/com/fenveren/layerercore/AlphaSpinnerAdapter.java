/*
 * Feeds a spinner from two parallel array resources: standardmasks gives each row's image and item
 * value, and standardalphas gives its label. The arrays are read again from resources on every
 * call.
 */
package com.fenveren.layerercore;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class AlphaSpinnerAdapter extends BaseAdapter implements SpinnerAdapter{
	Activity activity;
	TypedArray alphaBitmaps;		
	TypedArray alphaNames;
	public AlphaSpinnerAdapter(Activity activity){
		this.activity = activity;
				
	}

	@Override
	public int getCount() {
		// The row count comes only from the mask array, but getView indexes the name array by the
		// same position, so both arrays need matching order and length.
		alphaBitmaps = activity.getResources().obtainTypedArray(R.array.standardmasks);
		return alphaBitmaps.length();		
	}

	@Override
	public Object getItem(int position) {
		alphaBitmaps = activity.getResources().obtainTypedArray(R.array.standardmasks);
		// Yields the drawable resource id at that position, or -1 when that entry is not a
		// resource.
		return alphaBitmaps.getResourceId(position, -1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		alphaBitmaps = activity.getResources().obtainTypedArray(R.array.standardmasks);	
		alphaNames = activity.getResources().obtainTypedArray(R.array.standardalphas);
		LayoutInflater inf = activity.getLayoutInflater();
		View alphaview = inf.inflate(R.layout.alphaspinner, null);
		ImageView iv = (ImageView)alphaview.findViewById(R.id.alphapic);

		iv.setImageResource(alphaBitmaps.getResourceId(position,-1));
		TextView title = (TextView)alphaview.findViewById(R.id.alphaname);
		title.setText(alphaNames.getText(position));
		return alphaview;

	}

}
