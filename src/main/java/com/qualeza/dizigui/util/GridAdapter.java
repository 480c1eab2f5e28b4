/*
 * Supplies grid cells built from a list of BaseItems. Every getView call inflates a new cell, sets
 * its title and colours, and then sets the cell height. The field nHeight carries state between
 * calls: an even position computes it and the following odd position reuses it. This means each
 * even cell must be built before its odd neighbour.
 */
package com.qualeza.dizigui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.dizigui.R;

import java.util.List;

import zsz.com.commonlib.model.BaseItem;
import zsz.com.commonlib.util.Configure;

public class GridAdapter extends BaseAdapter{
	 Context context;
	 List<BaseItem> lstData;
	 TextView txtTitle;
	 int nHeight;
	 LinearLayout layoutGridView;

	/**
	 * Keeps the caller's list by reference, so getCount and getItem always read its current
	 * contents.
	 */
	public GridAdapter(Context mContext,List<BaseItem> lst) {
		 this.context = mContext;
		 this.lstData=lst;
	}

	@Override
	public int getCount() {
		return lstData.size();
	}

	@Override
	public Object getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Used as the text width per line when estimating how many lines a title wraps to; for
		// example, a screenWidth of 1080 gives 528.
		int nline=Configure.screenWidth/2-12;
		View itemView;
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.itemgridview, null);
			layoutGridView=(LinearLayout)itemView.findViewById(R.id.layoutGridView);
			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)layoutGridView.getLayoutParams();
			float onePosUnit = context.getResources().getDimension(R.dimen.position_size_unit);
			float oneFontUnit = context.getResources().getDimension(R.dimen.position_size_unit);
			String strValue=lstData.get(position).getContent();
			
			txtTitle = (TextView)itemView.findViewById(R.id.txtTitle);
			txtTitle.setText(strValue);
			txtTitle.setBackgroundColor(Color.WHITE);
			txtTitle.setTextColor(Color.BLACK);
//Set the line height: is it an even number or not?
			int posValue=position%2;
			// Even positions get left-aligned black text, and odd positions get blue fake-bold
			// text.
			if(posValue==0){
				txtTitle.setGravity(Gravity.LEFT);
			}else {//is a odd number
				txtTitle.setTextColor(Color.rgb(79,89,180));
				txtTitle.getPaint().setFakeBoldText(true);
			}
			
			Rect bounds = new Rect();
			Paint textPaint = txtTitle.getPaint();
			textPaint.getTextBounds(strValue, 0, strValue.length(), bounds);
			int height = bounds.height();
			int width = bounds.width();
			// odd items reuse the height computed for the even item before them
			if((position==0)||(position==1)){
				// The first two positions get centred text, a larger font and a height of twice
				// the text height in units; for example, a text height of 40 and a unit of 2 give
				// 160.
				txtTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				if(posValue==0){
				nHeight=(int) (height*2*onePosUnit);
				}
				// At position 1 this reuses the nHeight set by position 0.
				lp.height=nHeight;
				txtTitle.setTextSize(oneFontUnit*10);
				
				}
				else{
					if(posValue==0){
					// Integer division sets the height to the estimated wrapped lines plus three,
					// times the text height; for example, a width of 1200, an nline of 528 and a
					// height of 40 give (2+3)*40 = 200.
					nHeight=((width/nline)+3)*height;
					}
					lp.height=nHeight;
				}
			
		return itemView;
		}

}
