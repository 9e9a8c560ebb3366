/*
 * A tree node wrapping one AppCategory; addChild appends without checking for duplicates, so the
 * caller decides the tree's shape.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.AppCategory;

import java.util.ArrayList;

/**
 * One category with the categories whose parentId is its id.
 */
class CategoryNode {
    final AppCategory category;
    final ArrayList children = new ArrayList();

    CategoryNode(AppCategory category) {
        this.category = category;
    }

    void addChild(CategoryNode node) {
        children.add(node);
    }
}
