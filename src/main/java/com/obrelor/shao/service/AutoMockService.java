/*
 * A main-thread Handler runs task, and task posts itself again after each period. Each run reads
 * the favourites afresh, picks one by next modulo their count, and starts MockService with its
 * coordinates. onStartCommand restarts the schedule and onDestroy cancels it; a cleared
 * FApplication.isAutoMock ends the loop at its next run.
 */
package com.obrelor.shao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obrelor.shao.FApplication;
import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.entitiy.CollectEntity;

import java.util.List;

/**
 * While auto mock is on, moves the mocked location to the next favourite at once and then every
 * "time" minutes, through MockService.
 */
public class AutoMockService extends Service {
    private final Handler handler = new Handler();
    /**
     * Milliseconds between moves, taken from the "time" extra in minutes: "50" gives 50 * 60 *
     * 1000 = 3,000,000.
     */
    private long period;
    /**
     * Not reset by a new start command, so the cycle carries on from where it was; the modulo
     * keeps it in range after places are added or deleted.
     */
    private int next;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!FApplication.isAutoMock) {
                // Returning without posting again ends the loop until the next start command.
                return;
            }
            List<CollectEntity> entities = DBManager.getInstance(AutoMockService.this).query();
            if (!entities.isEmpty()) {
                CollectEntity entity = entities.get(next++ % entities.size());
                Intent intent = new Intent(AutoMockService.this, MockService.class);
                intent.putExtra("lat", entity.getLat());
                intent.putExtra("lan", entity.getLan());
                startService(intent);
            }
            // Posted again even with no favourites, so a place added later is used at the next
            // run.
            handler.postDelayed(this, period);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Long.parseLong throws on a missing or non-numeric extra. START_NOT_STICKY means the
        // system does not restart the service with a null intent after killing it.
        period = Long.parseLong(intent.getStringExtra("time")) * 60 * 1000;
        // Removing the pending run first keeps a single chain of posts when the service is started
        // again.
        handler.removeCallbacks(task);
        handler.post(task);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(task);
    }
}
