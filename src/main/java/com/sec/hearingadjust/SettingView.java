/*
 * Backs a list of setting rows, each an ItemList with a type, title and integer state. setAddList
 * picks the title from the type, and ChangeState and getState update or read a row's state.
 * getView inflates a row showing the title plus a subtext chosen from the type and state.
 */
package com.sec.hearingadjust;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingView extends BaseAdapter 
{
	private LayoutInflater inflater;
	private ArrayList<ItemList> arrItemList = new ArrayList<ItemList>();
	
	public SettingView(Context c)
	{
		inflater = LayoutInflater.from(c);
	}
	
	/**
	 * Type 0 gets the frequency-setting title and type 1 the user-preset title; any other type
	 * gets an empty title.
	 */
	public void setAddList(int Type, int State)
	{
		String titletxt="";
		switch(Type)
		{
			case 0:
				titletxt = inflater.getContext().getString(R.string.result_setting_msg_freq);
				break;

			case 1:
				titletxt = inflater.getContext().getString(R.string.User_preset);
				break;
				
			default:
				break;
		}
		arrItemList.add(new ItemList(Type, titletxt, State));
	}
	public int getCount() 
	{
		return arrItemList.size();
	}

	public Object getItem(int position) 
	{
		return null;
	}

	public long getItemId(int position) 
	{
		return 0;
	}

	public void ChangeState(int nPosition, int state) 
	{
		arrItemList.get(nPosition).setItem(state);
	}
	
	public int getState(int nPosition) 
	{
		int state = -1;
		state = arrItemList.get(nPosition).nState;
		return state;
	}
	/**
	 * A new row is inflated on every call and convertView is not reused, so each row reflects the
	 * current state.
	 */
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		int res=0;
		
		switch(arrItemList.get(position).nType)
		{
			case 0:
				res = R.layout.list_row_image;
				break;
				
			case 1:
				res = R.layout.list_row_image;
				break;
				
			default:
				break;
		}
		
		View v = inflater.inflate(res, null);
		TextView txtview = (TextView)v.findViewById(R.id.tv_title);
		
		if(txtview!=null)
		{
			txtview.setText(arrItemList.get(position).strTitletxt);
		}
		
		int nTmp = arrItemList.get(position).nState;
		TextView txtsubview;

		switch(arrItemList.get(position).nType)
		{
			case 0:
			{
				txtsubview = (TextView)v.findViewById(R.id.tv_subtext);
				
				// State 0 shows left, 1 shows right and -1 shows the frequency hint; other values
				// leave the subtext as inflated.
				switch(nTmp)
				{
					case 0:
						txtsubview.setText(R.string.left);
						break;
					case 1:
						txtsubview.setText(R.string.right);
						break;
					case -1:
						txtsubview.setText(R.string.result_setting_msg_freq_sub);
						break;

					default:
						break;
				}
			}
				break;
			
			case 1:
			{
				txtsubview = (TextView)v.findViewById(R.id.tv_subtext);
				Resources resources = v.getResources();

				// The preset number shown is one-based, so state 2 is formatted as 3.
				String text = String.format(resources.getString(R.string.Preset), nTmp+1);
				
				txtsubview.setText(text);
			}
	
			break;
	
			default:
				break;
		}
		
		return v;
	}

	/**
	 * getView and getState read these package-visible fields directly; setItem is the only method
	 * that changes state.
	 */
	public static class ItemList
	{
		int nType;
		String strTitletxt;
		int nState;

		public ItemList(int Type, String titletxt, int State) 
		{
			this.nType = Type;
			this.strTitletxt = titletxt;
			this.nState = State;
		}
		
		public void setItem(int State)
		{
			this.nState = State;
		}
	}
}
