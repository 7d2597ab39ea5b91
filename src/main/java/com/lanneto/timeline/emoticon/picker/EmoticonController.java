/*
 * Builds the picker's grid pages and applies grid taps to the bound EditText. Pages come from
 * EmoticonManager for the bundled set and from EmoticonDao for the recent set. buildPageViews pads
 * each page to 18 cells and wires listeners that call back into onEmoticonClick. setInputEdit must
 * run before taps arrive: the last cell acts as backspace, and any other cell inserts its emoticon
 * as a span and records it as recent.
 */
package com.lanneto.timeline.emoticon.picker;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.timeline.emoticon.Emoticon;
import com.lanneto.timeline.emoticon.EmoticonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmoticonController {

	private Context context;
	private LayoutInflater inflater;
	private EditText inputEdit;
	private EmoticonDao dao;
	private int maxInputLength;
	public List<Emoticon> recentEmoticons = new ArrayList<Emoticon>();
	/**
	 * EmoticonManager.buildSpannable copies an entry from here when the whole text is a key its
	 * own map lacks.
	 */
	public static Map<String, Emoticon>  emoticonByKey  = new HashMap<String, Emoticon>(21);

	private ContextHolder store;

	public EmoticonController(Context context) {
		dao = new EmoticonDao(context);
		store = new ContextHolder(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
		// MAX_VALUE means there is no length limit until setMaxInputLength is called.
		maxInputLength = Integer.MAX_VALUE;
	}

	public List<List<Emoticon>> loadDefaultPages() {
		return EmoticonManager.loadEmoticons(context);
	}
	
	public List<View> buildPageViews(List<List<Emoticon>> pageLists) {

		Logger.verbose("dev, renrenList.size()="+pageLists.size());
		List<View> pageViews = new ArrayList<View>();

		for (List<Emoticon> page : pageLists) {
			View view = inflater.inflate(R.layout.viewpage_item, null);
			// This mutates the given lists so every page ends at 18 cells, making position 17 the
			// delete cell. A full page gets one "test" filler. A page of 8 gets c = 9, and the
			// inclusive loop adds 10 fillers.
			if (page.size() == 17) {
				page.add(new Emoticon("test"));
			} else {
				for (int i = 0, c = 17 - page.size(); i <= c; i++) {
					page.add(new Emoticon("biaoq_" + i));
				}
			}
			GridView grid = (GridView) view.findViewById(R.id.gridview);

			EmotionAdapter pageAdapter = new EmotionAdapter(context,
					page);
			grid.setAdapter(pageAdapter);
			grid.setOnItemClickListener(new GridItemClickListener(this, grid));
			grid.setOnTouchListener(new GridTouchListener(this));
			pageViews.add(view);
		}
		return pageViews;
	}

	public void setMaxInputLength(int max) {
		// Negative limits clamp to 0, which blocks inserts after the cursor's first position.
		if (max < 0)max = 0;
		this.maxInputLength = max;
	}
	
	public void setInputEdit(EditText edit) {
		this.inputEdit = edit;
	}
	
	
	
	public void onEmoticonClick(GridView grid, View v, int position) {
		
		// The last cell is the delete cell because of the padding in buildPageViews.
		if (position == grid.getCount() - 1) {
			// 删除
			if(inputEdit.getText().toString().equals("")){
				return ;
			}
			EmotionTextHelper helper = new EmotionTextHelper(context);
			helper.handleBackspace(inputEdit, 
					EmotionTextHelper.emotionPattern, 
					EmoticonManager.emoticonsByKey);
			
		}else {
			
			EmoticonViewHolder holder = (EmoticonViewHolder) v.getTag();
			Emoticon emoticon = (Emoticon) holder.data;
			
			if (emoticon != null && this.inputEdit != null) {
				int startIndex  = inputEdit .getSelectionStart();
				SpannableString span = EmoticonManager.buildSpannable(emoticon.getKey());
				Editable editable = inputEdit .getText();
				
				int len = AppUtils.gbkLength(editable);
				Logger.info("dev, current edit len: " + len);
				// When the cursor is past the start, a space goes in first. The span follows only
				// if room remains, judged by the length measured before the space. With max 140
				// and length 135, the span's gbkLength must be at most 5.
				if (startIndex > 0) {
					editable.insert(startIndex, " ");
					if (maxInputLength - len >= AppUtils.gbkLength(span)) {
						editable.insert(startIndex + 1, span);
					}
				} else {
					// At the start of the text, the span goes in with no space and no length
					// check.
					editable.insert(startIndex, span);
				}

				// The emoticon is recorded even when the length check kept its span out.
				addRecentEmoticon(emoticon);
				
			}
		}

	}
	
	/**
	 * 添加最近使用的表情，保证不重复，已存在的先删除再添加到末尾。
	 * @param emoji
	 */
	public void addRecentEmoticon(Emoticon emoji) {
		// The list is capped at 20: a new emoticon on a full list evicts index 0, the oldest.
		// Matching uses the key through Emoticon.equals.
		if (recentEmoticons.size() == 20) {
			if (recentEmoticons.contains(emoji)) {
				recentEmoticons.remove(emoji);
				recentEmoticons.add(emoji);
			} else {
				recentEmoticons.remove(0);
				recentEmoticons.add(emoji);
			}
		} else {
			if (!recentEmoticons.contains(emoji)){
				recentEmoticons.add(emoji);
			} else {
				recentEmoticons.remove(emoji);
				recentEmoticons.add(emoji);
			}
		}
	}
	/**
	 * Recent pages come from the database, not from the in-memory recentEmoticons list.
	 */
	public List<List<Emoticon>> loadRecentPages() {
		return dao.queryEmoticons();
	}
	
}
