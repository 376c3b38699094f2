package com.calrelix.database;

import static org.junit.Assert.assertEquals;

import com.calrelix.database.entity.DaoSession;
import com.calrelix.database.entity.DownloadInfo;
import com.calrelix.database.entity.ModelAd;
import com.calrelix.database.helper.DataBaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseOpenHelperTest {

    @Test
    public void adsAndDownloadsAreStoredAndLoaded() {
        DaoSession session = DataBaseOpenHelper.getInstances(RuntimeEnvironment.getApplication()).getSession();

        // AdsManager.syncDB: insertInTx, later loadAll
        session.getModelAdDao().insertInTx(Arrays.asList(
                new ModelAd(null, "splash", "http://pic", "http://detail", "s", 1, 1, 1000L, 2000L),
                new ModelAd(null, "home", null, null, "p", 0, 0, 3000L, 4000L)));
        // SkinDownloadManager.saveDB: the same record saved again replaces its row
        DownloadInfo info = new DownloadInfo();
        info.setName("skin");
        info.setUrl("http://skin");
        info.setStatus(DownloadInfo.DownloadStatus.Loading);
        session.getDownloadInfoDao().insertOrReplace(info);
        info.setStatus(DownloadInfo.DownloadStatus.Completed);
        info.setDownloadUrl("/files/skin.apk");
        info.setTotalSize(100);
        session.getDownloadInfoDao().insertOrReplace(info);

        session.clear();
        List<ModelAd> ads = session.getModelAdDao().loadAll();
        assertEquals(2, ads.size());
        ModelAd ad = ads.get(0);
        assertEquals("s", ad.getPosition());
        assertEquals("http://pic", ad.getPicUrl());
        assertEquals("http://detail", ad.getDetailLink());
        assertEquals(1, ad.getCanSkip());
        assertEquals(2000L, ad.getEndTime());
        assertEquals(null, ads.get(1).getPicUrl());

        List<DownloadInfo> infos = session.getDownloadInfoDao().loadAll();
        assertEquals(1, infos.size());
        assertEquals(DownloadInfo.DownloadStatus.Completed, infos.get(0).getEnumStatus());
        assertEquals("/files/skin.apk", infos.get(0).getDownloadUrl());
        assertEquals(100, infos.get(0).getTotalSize());
    }
}
