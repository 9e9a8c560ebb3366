// Stand-in for the phone-cleaner app's SDK (tmsecurelite): one record passed over its service.
package com.tencent.tmsecurelite.commom;

import java.util.HashMap;

public class DataEntity extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public long getLong(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }
}
