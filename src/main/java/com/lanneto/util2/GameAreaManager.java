/*
 * Lazily builds one shared map from area id to LannetoTag by parsing the Game_Areas string array.
 * Each item holds an id and a name split at the first underscore. The map is a TreeMap, so lookups
 * are by id and the list that getAreas returns is in ascending id order. getAreas reloads the map
 * if it is null or empty.
 */
package com.lanneto.util2;

import android.content.Context;
import android.content.res.Resources;

import com.lanneto.LannetoApplication;
import com.lanneto.R;
import com.lanneto.favorite.LannetoTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GameAreaManager {

  private Map<Integer, LannetoTag> areas;
  private static GameAreaManager instance = null;

  private GameAreaManager() {
    areas = loadAreas(LannetoApplication.getContext());
  }

  public static GameAreaManager getInstance() {
    if (instance == null) {
      instance = new GameAreaManager();
    }
    return instance;
  }

  private Map<Integer, LannetoTag> loadAreas(Context context) {
    Resources res = context.getResources();
    String[] items = res.getStringArray(R.array.Game_Areas);
    Map<Integer, LannetoTag> areas = new TreeMap<Integer, LannetoTag>();
    for (String item : items) {
      int index = item.indexOf("_");
      // "3_North" gives key 3 and name "North"; an item with no underscore gives index -1, and
      // substring throws.
      int key = Integer.parseInt(item.substring(0, index));
      String value = item.substring(index + 1);
      LannetoTag area = new LannetoTag();
      area.setId(key);
      area.setName(value);
      // A repeated id replaces the earlier entry.
      areas.put(key, area);
    }
    return areas;
  }

  public LannetoTag getArea(int areaId) {
    return areas.get(areaId);
  }

  public synchronized List<LannetoTag> getAreas() {
    if (areas == null || areas.size() == 0) {
      areas = loadAreas(LannetoApplication.getContext());
    }
    // Returns a fresh list, so changing it leaves the map untouched.
    return new ArrayList<LannetoTag>(areas.values());
  }

}
