/*
 * Keeps the app category lists in memory as a singleton and fills them from a local cache or from
 * the server. Both loadLocalCache and a successful reply build a parent-child tree from the flat
 * category list. They take the direct children of node -1 as top categories and those of node -2
 * as sub categories, store the card version and color cards, and notify listeners; a server reply
 * is also saved to the cache. The constructor registers the engine with UnionUpdateEngine, and
 * onUpdate requests fresh data when the configured data version for type 4 differs from
 * cardVersion.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CategoryEngine extends BaseEngine implements NetworkListener, UpdateListener {
    public static String TAG = "CategoryEngine";
    private static CategoryEngine instance = null;
    private byte[] cacheKey;
    /**
     * Starts at -1 until data is loaded, so onUpdate sends a request unless the configured version
     * is also -1.
     */
    private long cardVersion;
    /**
     * Id of the last request sent by requestCategories, or -1 before any. It is not cleared when
     * the reply arrives.
     */
    private int pendingRequestId;
    ArrayList colorCards;
    ArrayList subCategories;
    ArrayList topCategories;

    private CategoryEngine() {
        this.cardVersion = -1;
        this.pendingRequestId = -1;
        this.colorCards = new ArrayList();
        this.topCategories = new ArrayList();
        this.subCategories = new ArrayList();
        UnionUpdateEngine.getInstance().addListener(this);
    }

    public static synchronized CategoryEngine getInstance() {
        CategoryEngine categoryEngine;
        // The synchronized method and the inner block both lock the class; the first call creates
        // the instance.
        synchronized (CategoryEngine.class) {
            if (instance == null) {
                instance = new CategoryEngine();
            }
            categoryEngine = instance;
        }
        return categoryEngine;
    }

    public ArrayList getCategories(long parentId) {
        // Only -1 selects the top list; every other id returns the sub list. The live lists are
        // returned, not copies, and each load clears and refills them.
        return parentId == -1 ? this.topCategories : this.subCategories;
    }

    public long getCardVersion() {
        return this.cardVersion;
    }

    public void loadCategories() {
        // If either list is still empty, the load runs as CategoryLoadTask on a temporary thread;
        // otherwise listeners get the held data through CategoryCachedNotifier.
        if (this.topCategories.size() <= 0 || this.subCategories.size() <= 0) {
            TemporaryThreadManager.get().start(new CategoryLoadTask(this));
        } else {
            notifyListeners(new CategoryCachedNotifier(this));
        }
    }

    public int requestCategories() {
        // An earlier tracked request is cancelled before the new one is sent.
        if (this.pendingRequestId > 0) {
            cancel(this.pendingRequestId);
        }
        this.pendingRequestId = send(new GetAppCategoryRequest());
        return this.pendingRequestId;
    }

    // Links every category to its parent; categories without a parent become roots.
    private ArrayList buildCategoryTree(ArrayList categories) {
        AppCategory item;
        CategoryNode node;
        ArrayList categoryTree = new ArrayList();
        HashMap tempMap = new HashMap();
        ArrayList tempList = new ArrayList();
        Iterator it = categories.iterator();
        while (it.hasNext()) {
            item = (AppCategory) it.next();
            node = new CategoryNode(item);
            tempList.add(node);
            tempMap.put(item.id, node);
        }
        // This second pass runs after the map is full, so a child listed before its parent still
        // finds it. A node whose parentId is neither 0 nor a listed id is dropped: with ids 1
        // (parent 0), 5 (parent 1) and 7 (parent 99), the tree is 1 with child 5, and 7 is lost.
        Iterator it2 = tempList.iterator();
        while (it2.hasNext()) {
            node = (CategoryNode) it2.next();
            if (node.category.parentId == 0) {
                categoryTree.add(node);
            } else {
                CategoryNode parent = (CategoryNode) tempMap.get(node.category.parentId);
                if (parent != null) {
                    parent.addChild(node);
                }
            }
        }
        // Returns null rather than an empty list when there are no roots, and both callers treat
        // that as failure.
        if (categoryTree.isEmpty()) {
            return null;
        }
        return categoryTree;
    }

    protected boolean loadLocalCache() {
        // An expired cache entry is treated as absent.
        GetAppCategoryResponse rsp = JceCacheManager.getInstance().isCacheExpired(0, 5, this.cacheKey) ? null : JceCacheManager.getInstance().getCategoryResponse();
        // versionMismatch is true when the cached version differs from the configured one and
        // ignoreCacheVersion is off; such a cache is rejected.
        boolean versionMismatch = !(this.ignoreCacheVersion || rsp == null || rsp.version == AppConfig.getInstance().getDataVersion((byte) 4));
        if (rsp == null || versionMismatch || rsp.categories == null || rsp.categories.size() <= 0) {
            return false;
        }
        // Color cards are replaced even when the tree built below turns out empty and false is
        // returned.
        ArrayList colors = rsp.getColorCards();
        this.colorCards.clear();
        if (colors != null && colors.size() > 0) {
            this.colorCards.addAll(colors);
        }
        XLog.i(TAG, "loadLoaclCache ColorCards size = " + this.colorCards.size());
        ArrayList categoryTree = buildCategoryTree(rsp.categories);
        if (categoryTree == null) {
            return false;
        }
        this.cardVersion = rsp.version;
        ArrayList topCategory = collectByType(categoryTree, -1);
        ArrayList subCategory = collectByType(categoryTree, -2);
        // A list is replaced only when the new one has entries. If a node is absent, the old list
        // stays, while the notifier still receives the null result.
        if (topCategory != null && topCategory.size() > 0) {
            this.topCategories.clear();
            this.topCategories.addAll(topCategory);
        }
        if (subCategory != null && subCategory.size() > 0) {
            this.subCategories.clear();
            this.subCategories.addAll(subCategory);
        }
        notifyListeners(new CategoryLocalCacheNotifier(this, topCategory, subCategory));
        return true;
    }

    // Returns the categories directly below the first node whose id matches the given one.
    private ArrayList collectByType(ArrayList categoryTree, long type) {
        if (categoryTree == null || categoryTree.size() == 0) {
            return null;
        }
        ArrayList ret = new ArrayList();
        Iterator it = categoryTree.iterator();
        while (it.hasNext()) {
            CategoryNode rootNode = findNode((CategoryNode) it.next(), type);
            if (rootNode != null) {
                Iterator it2 = rootNode.children.iterator();
                while (it2.hasNext()) {
                    ret.add(((CategoryNode) it2.next()).category);
                }
                // The search stops at the first root whose subtree holds the id. Only direct
                // children are collected, so grandchildren are left out. A found node with no
                // children gives an empty list, while an id found nowhere gives null.
                return ret;
            }
        }
        return null;
    }

    /**
     * Searches depth-first, checking a node before its children. Returns null when neither the
     * node nor any descendant has the id.
     */
    private CategoryNode findNode(CategoryNode rootNode, long type) {
        if (rootNode.category.getId() == type) {
            return rootNode;
        }
        if (rootNode.children == null || rootNode.children.isEmpty()) {
            return null;
        }
        CategoryNode node = null;
        Iterator it = rootNode.children.iterator();
        while (it.hasNext()) {
            node = findNode((CategoryNode) it.next(), type);
            if (node != null) {
                return node;
            }
        }
        return node;
    }

    @Override
    protected void onRequestSuccessed(int seqId, JceStruct question, JceStruct answer) {
        GetAppCategoryResponse rsp = (GetAppCategoryResponse) answer;
        ArrayList colors = rsp.getColorCards();
        this.colorCards.clear();
        if (colors != null && colors.size() > 0) {
            this.colorCards.addAll(colors);
        }
        XLog.i(TAG, "onRequestSuccessed ColorCards size = " + this.colorCards.size());
        ArrayList data = rsp.getCategories();
        // A response without categories
        // changes just the color cards and notifies nobody.
        boolean hasCategories = data != null && data.size() > 0;
        if (hasCategories) {
            // Uses the same tree handling as loadLocalCache. An empty tree returns before
            // cardVersion, the lists or the cache change.
            ArrayList categoryTree = buildCategoryTree(data);
            if (categoryTree == null) {
                return;
            }
            this.cardVersion = rsp.version;
            ArrayList topCategory = collectByType(categoryTree, -1);
            ArrayList subCategory = collectByType(categoryTree, -2);
            if (topCategory != null && topCategory.size() > 0) {
                this.topCategories.clear();
                this.topCategories.addAll(topCategory);
            }
            if (subCategory != null && subCategory.size() > 0) {
                this.subCategories.clear();
                this.subCategories.addAll(subCategory);
            }
            notifyListeners(new CategoryNotifier(this, seqId, topCategory, subCategory));
            // Only a reply that has categories is saved and has its cache time refreshed.
            JceCacheManager.getInstance().saveCategoryResponse(rsp);
            JceCacheManager.getInstance().updateLocalCacheTime(0, 5, this.cacheKey);
        }
    }

    @Override
    protected void onRequestFailed(int seqId, int errorCode, JceStruct question, JceStruct answer) {
        notifyListeners(new CategoryFailNotifier(this, seqId, errorCode));
    }

    @Override
    public void onUpdate() {
        // Compares against the same type-4 data version that loadLocalCache checks, so a stale
        // in-memory version triggers a network request.
        if (this.cardVersion != AppConfig.getInstance().getDataVersion((byte) 4)) {
            requestCategories();
        }
    }

    @Override
    public void onNetworkConnected(APN lastNetwork) {
    }

    @Override
    public void onNetworkDisconnected(APN lastNetwork) {
    }

    @Override
    public void onNetworkChanged(APN lastNetwork, APN currentNetwork) {
    }
}
