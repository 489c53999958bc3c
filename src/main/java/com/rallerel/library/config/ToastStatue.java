package com.rallerel.library.config;

public enum ToastStatue {
    success, error, warning
}
