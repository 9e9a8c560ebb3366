/*
 * Pairs a CategoryDetailAppAdapter with one AppItemViewHolder, which is null until assigned.
 */
package tencent.assistant.adapter;

class ItemHolder {

    final CategoryDetailAppAdapter adapter;
    AppItemViewHolder holder;

    ItemHolder(CategoryDetailAppAdapter categorydetailappadapter) {
        adapter = categorydetailappadapter;
    }
}
