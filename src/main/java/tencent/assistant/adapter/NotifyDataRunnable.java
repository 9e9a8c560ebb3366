/*
 * Wraps CompetitiveAdapter2.notifyDataSetChanged in a Runnable, so the refresh can be passed
 * wherever a Runnable is accepted, such as a Handler post.
 */
package tencent.assistant.adapter;

class NotifyDataRunnable implements Runnable
{

    final CompetitiveAdapter2 adapter;

    NotifyDataRunnable(CompetitiveAdapter2 competitiveadapter2)
    {
        super();
        adapter = competitiveadapter2;
    }

    @Override
    public void run()
    {
        adapter.notifyDataSetChanged();
    }
}
