package com.rallerel.library.recyclerview;

import android.view.View;

public interface RecylerViewItemClickListern<T> {
    void clickListern(View view, T data, int position);
}
