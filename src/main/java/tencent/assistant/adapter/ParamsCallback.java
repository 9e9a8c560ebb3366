/*
 * Receives a parameter map; DebugClickListener calls it with a debug item's input values, or with
 * an empty map.
 */
package tencent.assistant.adapter;

import java.util.Map;

public interface ParamsCallback
{

    public abstract void onParamsReady(Map map);
}
