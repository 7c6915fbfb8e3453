/*
 * Feeds a spinner with mask choices, where each row shows a thumbnail from the standardmaskssm
 * array and a label from the standardalphas array at the same index. getCount, getItem and getView
 * each reload the arrays from the activity's resources on every call, so the two arrays must keep
 * matching order and length.
 */
package com.fenveren.layerer;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class AlphaSpinnerAdapter extends BaseAdapter implements
	SpinnerAdapter {
	Activity activity;
	TypedArray alphaBitmaps;
	TypedArray alphaNames;

	public AlphaSpinnerAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {

		alphaBitmaps=activity.getResources()
			.obtainTypedArray(R.array.standardmaskssm);

		return alphaBitmaps.length();

	}

	public Object getItem(int position) {
		alphaBitmaps=activity.getResources()
				.obtainTypedArray(R.array.standardmaskssm);
		// The result is the drawable resource id boxed as an Integer, or -1 when that entry holds
		// no resource.
		return alphaBitmaps.getResourceId(position, -1);

	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		alphaBitmaps=activity.getResources()
				.obtainTypedArray(R.array.standardmaskssm);

		alphaNames=activity.getResources()
				.obtainTypedArray(R.array.standardalphas);

		View spinnerEntry = activity.getLayoutInflater().inflate(
				R.layout.alphaspinner, null);
		ImageView alphaPic;
		TextView alphaName;
		alphaPic = (ImageView) spinnerEntry.findViewById(R.id.alphapic);
		alphaPic.setImageResource(alphaBitmaps.getResourceId(position, -1));
		alphaName = (TextView) spinnerEntry.findViewById(R.id.alphaname);
		alphaName.setText(alphaNames.getText(position));
		return spinnerEntry;
	}

}
