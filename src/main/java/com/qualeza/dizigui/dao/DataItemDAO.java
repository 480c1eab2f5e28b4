/*
 * Holds a fixed in-memory list of eight section entries, each a BaseItem with an id, an icon
 * drawable, a title and two file names. The constructor builds the whole list once, and the two
 * accessors only read it.
 */
package com.qualeza.dizigui.dao;

import android.content.Context;

import com.qualeza.dizigui.R;

import java.util.ArrayList;
import java.util.List;

import zsz.com.commonlib.model.BaseItem;

public class DataItemDAO
{
	/**
	 * Filled only by the constructor, in display order, with ids stepping by 100 from 100 to 800.
	 */
	private List<BaseItem> mList=new ArrayList<BaseItem>();
	
	public DataItemDAO(Context context)
	{
		BaseItem item=new BaseItem();
		item.setId(100);
		item.setIconId(R.drawable.list1);
		item.setContent("总叙");
		item.setPicFilename("l1.pgd");
		item.setPrompt("o1.pgd");
		mList.add(item);
		
		// Each entry gets a new BaseItem even though the variable is reused, so no two list slots
		// share one object.
		item=new BaseItem();
		item.setId(200);
		item.setIconId(R.drawable.list2);
		item.setPicFilename("l2.pgd");
		item.setPrompt("o2.pgd");
		item.setContent("入则孝");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(300);
		item.setIconId(R.drawable.list3);
		item.setPicFilename("l3.pgd");
		item.setPrompt("o3.pgd");
		item.setContent("出则悌");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(400);
		item.setIconId(R.drawable.list4);
		item.setPicFilename("l4.pgd");
		item.setPrompt("o4.pgd");
		item.setContent("谨");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(500);
		item.setIconId(R.drawable.list5);
		item.setPicFilename("l5.pgd");
		item.setPrompt("o5.pgd");
		item.setContent("信");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(600);
		item.setIconId(R.drawable.list6);
		item.setPicFilename("l6.pgd");
		item.setPrompt("o6.pgd");
		item.setContent("泛爱众");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(700);
		item.setIconId(R.drawable.list7);
		item.setPicFilename("l7.pgd");
		item.setPrompt("o7.pgd");
		item.setContent("亲仁");
		mList.add(item);
		
		item=new BaseItem();
		item.setId(800);
		item.setIconId(R.drawable.list8);
		item.setPicFilename("l8.pgd");
		item.setPrompt("o8.pgd");
		item.setContent("余力学文");
		mList.add(item);
	}
	
	/**
	 * Function: List<BaseItem> getDataItems()
	 * @return List<BaseItem> all items
	 * */
	public List<BaseItem> getDataItems()
	{
		// Returns the internal list itself, not a copy, so a caller's changes show up in later
		// calls and in size().
		return mList;
	}
	/**
	 * Function:int size()
	 * Description:total number of items
	 * @return int number of the records
	 * */
	public int size()
	{
		return mList.size();
	}

}
