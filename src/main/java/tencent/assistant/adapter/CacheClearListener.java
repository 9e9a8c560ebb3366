/*
 * Empties CompetitiveAdapter2's cachedItems whenever the registry notifies this listener; it
 * triggers no redraw itself.
 */
package tencent.assistant.adapter;

import com.tencent.assistant.manager.RegistryListener;

class CacheClearListener implements RegistryListener
{

    final CompetitiveAdapter2 adapter;

    CacheClearListener(CompetitiveAdapter2 competitiveadapter2)
    {
        super();
        adapter = competitiveadapter2;
    }

    @Override
    public void onNotify()
    {
        adapter.cachedItems.clear();
    }
}
