/*
 * Shows the News tab by inflating tab_news; if inflation throws, the error is printed and null is
 * returned.
 */
package net.lanmetia.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.lanmetia.multiradiodemo.R;

public class TabNews extends Fragment{
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			return inflater.inflate(R.layout.tab_news, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	 }
}
