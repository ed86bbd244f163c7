package com.zaldetra.global.myuconnect;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import com.xtn.seapsdk.DSADF;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Fills a sparse array of keys for ids 0 to 17.
  public static class BrIdLookup {
    public static final SparseArray<String> _keys = new SparseArray<>(18);

    static {
      _keys.put(0, DSADF.dsadg("", ""));
      _keys.put(1, DSADF.dsadg("", ""));
      _keys.put(2, DSADF.dsadg("", ""));
      _keys.put(3, DSADF.dsadg("", ""));
      _keys.put(4, DSADF.dsadg("", ""));
      _keys.put(5, DSADF.dsadg("", ""));
      _keys.put(6, DSADF.dsadg("", ""));
      _keys.put(7, DSADF.dsadg("", ""));
      _keys.put(8, DSADF.dsadg("", ""));
      _keys.put(9, DSADF.dsadg("", ""));
      _keys.put(10, DSADF.dsadg("", ""));
      _keys.put(11, DSADF.dsadg("", ""));
      _keys.put(12, DSADF.dsadg("", ""));
      _keys.put(13, DSADF.dsadg("", ""));
      _keys.put(14, DSADF.dsadg("", ""));
      _keys.put(15, DSADF.dsadg("", ""));
      _keys.put(16, DSADF.dsadg("", ""));
      _keys.put(17, DSADF.dsadg("", ""));
    }
  }
}
