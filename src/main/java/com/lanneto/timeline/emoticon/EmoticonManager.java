/*
 * Loads the 25 bundled emoticon images from assets into a static key map, and turns bracketed keys
 * in text into image spans. loadEmoticons pairs asset biaoq_i.png with emoticonKeys[i-1] and
 * returns the set in pages of 17. buildSpannable fills that map when it is incomplete, then scans
 * each [..] pair and attaches the span from createImageSpan. createImageSpan decodes and caches
 * one bitmap per key and scales it to the item width dimension. All state is static and shared by
 * every caller.
 */
package com.lanneto.timeline.emoticon;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.util.AppUtils;
import com.lanneto.util.Logger;
import com.lanneto.timeline.emoticon.picker.EmoticonController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情管理类
 */
public class EmoticonManager {
	/**
	 * Only keys present here are matched by buildSpannable. Entries come from loadEmoticons, or
	 * from EmoticonController.emoticonByKey when the whole text is a key.
	 */
	public static HashMap<String, Emoticon> emoticonsByKey = new HashMap<String, Emoticon>();
	public static ArrayList<Emoticon> pendingEmoticons = new ArrayList<Emoticon>();	
	public static ArrayList<Emoticon> recentEmoticons = new ArrayList<Emoticon>();
    public static int emoticonCount = 0;
    public static int maxEmoticons = 25;
    /**
     * These flags are reset at the start of each buildSpannable call, so they describe only the
     * latest call.
     */
    public static boolean matchedEmoticon= false;
    public static boolean spanApplied = false;
	    
    /**
     * Position ties each key to its image: index i-1 goes with biaoq_i.png. With fewer than
     * maxEmoticons keys, loadEmoticons hits an index error and returns null.
     */
    public static final String[] emoticonKeys = { "[恩恩]", "[哇哦]", "[哎呀]", "[我靠]",
		"[怀疑]", "[卖萌]", "[困了]", "[坏笑]", "[吐舌]", "[晕了]",
		"[咆哮]", "[内伤]", "[大哭]", "[啜泣]", "[大怒]", "[流汗]",
		"[羞涩]", "[亲嘴]", "[坑了]", "[怒赞]", "[飞起]", "[大神]",
		"[嫌弃]", "[学生]", "[抢杀]", };
    
    public static String[] emoticonSlots = new String[maxEmoticons];
    /**
     * createImageSpan fills this on the first use of a key and reads from it after that.
     */
    public static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	    
    public static SpannableString buildSpannable(String value) {
    	matchedEmoticon = false;
    	spanApplied = false;
        SpannableString text = new SpannableString(value);
        
        // This finds the first '[' and the first ']' after it, and end is exclusive. For "hi
        // [恩恩]", start is 3 and end is 8. With no ']', indexOf gives -1, so end is 0 and the text
        // comes back without spans.
        int start = value.indexOf('[');
        int end = value.indexOf(']', start + 1) + 1;
        
        if (start < 0 || end <= 0 || start >= end) return text;
        
        // loadEmoticons clears and rebuilds the map, so this also drops any entries copied in from
        // EmoticonController.
        if (emoticonsByKey.size() < maxEmoticons) {
        	EmoticonManager.loadEmoticons(LannetoApplication.getContext());
        }
        
        if (!emoticonsByKey.containsKey(value)) {
        	if (EmoticonController.emoticonByKey.size() != 0 && EmoticonController.emoticonByKey.containsKey(value)) {
        		emoticonsByKey.put(EmoticonController.emoticonByKey.get(value).getKey(), EmoticonController.emoticonByKey.get(value));
        	}
        }
        
        // Each pass handles one bracket pair, then looks for the next '[' from the end of this
        // one.
        while (start >= 0 && end >= 0 && start < end && end <= value.length()) {
        	String emoticonKey = value.substring(start, end);
        	if (emoticonsByKey.containsKey(emoticonKey)) {
        		matchedEmoticon = true;
        		ImageSpan span = createImageSpan(emoticonKey);
        		if (span != null) {
        			text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        			spanApplied = true;
        		}
        	}else {
        		/* 解决类似[[xx]yy] 这种嵌套括号的问题：
        		 从最后一个[开始截取，再匹配表情 */
        		int innerStart  =  emoticonKey.lastIndexOf('[');
				// For "[a[恩恩]", start is 0 and end is 7. lastIndexOf('[') gives 2, the inner key
				// is "[恩恩]", and the span covers 2 to 7.
				emoticonKey = emoticonKey.substring(innerStart,  emoticonKey.indexOf(']')+1);
        		if (emoticonsByKey.containsKey(emoticonKey)) {
        			matchedEmoticon = true;
        			if(createImageSpan(emoticonKey) != null){
        				// The span starts at start+innerStart, so the leading text and the outer
        				// '[' stay plain.
        				text.setSpan(createImageSpan(emoticonKey), start+innerStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        				spanApplied = true;
            		}
        			
        		}
        	}

			// Fewer than three characters remain after end, which is too few for a "[x]" pair. For
			// length 10 and end 8, the loop breaks.
			if (end >= value.length() - 2) break;
        	// With no further '[', start is -1 and the loop condition ends the scan. With a '['
        	// but no ']', end is 0 and start < end fails.
        	start = value.indexOf('[', end);
        	end = value.indexOf(']', start + 1) + 1;
        }
        
        return text;
    }
    
    /**
     * Every call clears and rebuilds emoticonsByKey. It returns 25 emoticons as pages of 17 and 8,
     * or null if any asset fails to open or read.
     */
    public static List<List<Emoticon>> loadEmoticons(Context context) {
    	InputStream in = null;
		try {

			if (emoticonsByKey == null) {
				emoticonsByKey = new HashMap<String, Emoticon>();
			}
			emoticonsByKey.clear();

			// 表情分页数据
			List<List<Emoticon>> pageList = new ArrayList<List<Emoticon>>();

			AssetManager assetManager = context.getAssets();
			List<Emoticon> emoticonList = new ArrayList<Emoticon>();

			int startIndex = 1;
			int endIndex = maxEmoticons;
			// count resets after each full page of 17, and the last partial page is added after
			// the loop.
			int maxCount = 17;
			int count = 0;
			
			for (int i = startIndex; i <= endIndex; i++) {
				count++;
				String key = emoticonKeys[i - 1];
				String fileName = "biaoq_" + i + ".png";
				in = assetManager.open(fileName);
				// The buffer is sized from available() and filled by a single read.
				byte[] bitmapByte = new byte[in.available()];
				in.read(bitmapByte); 
				in.close();

				Emoticon emoticon = new Emoticon(key);
				emoticon.setImage(bitmapByte);
				emoticon.setSize(String.valueOf(bitmapByte.length));
				emoticon.setFileName(fileName);
				// Bundled emoticons get an empty url, unlike database rows, which carry their
				// stored url.
				emoticon.setUrl("");
				
				emoticonsByKey.put(key, emoticon);
				emoticonList.add(emoticon);
				if (count >= maxCount) {
					pageList.add(emoticonList);
					Logger.info("dev, @loadEmoions, emotion size: "+emoticonList.size());
					emoticonList = new ArrayList<Emoticon>();
					count = 0;
				}
			}
			if (emoticonList.size() > 0) {
				pageList.add(emoticonList);
			}
			
			return pageList;

		} catch (Exception e) {

			return null;
		}finally {
			// This closes the stream still open when an exception came between open and close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    /**
     * Returns null when the key is neither cached nor in emoticonsByKey, or when decoding gave no
     * bitmap.
     */
    public static ImageSpan createImageSpan(String key){
    	Bitmap bitmap = null; 
    	if(bitmapCache.containsKey(key)){
    		bitmap = bitmapCache.get(key);
    	}else{
    		Emoticon emoticon = emoticonsByKey.get(key);
    		if (emoticon != null) {
    			bitmap = AppUtils.decodeBitmap(emoticon.getImage());
    			bitmapCache.put(key, bitmap);
    		}
    	}
    	
    	BitmapDrawable drawable = null;
    	if (bitmap != null) {
    		float px = bitmap.getWidth();
    		float target = LannetoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.emotion_item_width);
    		// One factor scales both sides, keeping the aspect ratio. A 60 px wide bitmap with a
    		// 45 px target gives 0.75, so 60x60 becomes 45x45.
    		float scale = target / px;
    		Matrix m = new Matrix();
    		m.postScale(scale, scale);
    		Bitmap resized = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    		drawable = new BitmapDrawable(resized);
    		// ImageSpan draws using the drawable's bounds, so they are set to the scaled size.
    		drawable.setBounds(0, 0, resized.getWidth(), resized.getHeight());
    	}
    	ImageSpan image = null;
    	if(drawable != null){
    		image = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    	}
    	return image;
    }
}
