// Stand-in for the mydown download library, which is not served: the list of download tasks with
// their state, refreshed on each DataOperatMessage(26).
package com.mydown.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mydown.core.TasksManager;
import com.tang.project.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadListActivity extends AppCompatActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("下载管理");
        FrameLayout root = new FrameLayout(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setText("暂无下载任务");
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        setContentView(root);
        refresh();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTasksChanged(DataOperatMessage message) {
        if (message.getType() == 26) {
            refresh();
        }
    }

    private void refresh() {
        adapter.clear();
        for (TasksManager.Task task : TasksManager.getImpl().getTasks()) {
            adapter.add(task.file.getName() + "\n" + task.statusText());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
