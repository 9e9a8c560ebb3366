/*
 * Runs one patch merge and reports the result code twice: once to the statistics reporter with the
 * given timing, and once as a patch_file_merge user action.
 */
package com.tencent.assistant.utils.patch;

import com.tencent.assistant.stat.StatisticsReporter;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class PatchFileMerger {
    public static int mergePatch(String patchfile, String tmpPkgName, String filepath, boolean mHappenThroughPatch,
            long timeStart, long timeEnd){
        PatchMergeEngine ppe = new PatchMergeEngine();
        // The arguments map to merge's package, patch and output parameters, so the file at
        // filepath is deleted once merge finishes.
        int ret = ppe.merge(patchfile, filepath, tmpPkgName);
        StatisticsReporter.getInstance().reportPatchMerge(mHappenThroughPatch, timeStart, timeEnd, ret);
    	
        HashMap infoMap = new HashMap();
        // The success flag below is true only for code 0, and the raw code is sent as a string
        // under the key reson.
        infoMap.put("reson", ret + "");
		UserAction.onUserAction("patch_file_merge", 
				ret == 0, -1, -1, infoMap, false);
		return ret;
    }
}
