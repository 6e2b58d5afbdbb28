/*
 * Gives SectionActivity two sections that both open ResourceActivity. Only the type extra,
 * free_file or correlation_file, and the title id tell the two lists apart.
 */
package com.ixmeza.train.shareresource;

import com.ixmeza.train.R;
import com.ixmeza.train.common.SectionActivity;

import java.util.Arrays;

/**
 * 共享资源: the free files and the related files.
 */
public class ShareResourceActivity extends SectionActivity {

    public ShareResourceActivity() {
        super(R.string.share_resource,
                Arrays.asList(R.string.free_file, R.string.correlation_file),
                Arrays.asList(R.drawable.share_bg01, R.drawable.share_bg02),
                new String[]{"free_file", "correlation_file"},
                new Class<?>[]{ResourceActivity.class, ResourceActivity.class});
    }
}
