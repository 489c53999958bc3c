/*
 * Plain data holder with getters and setters for an id, name, url, time, curTime and a play flag.
 * Nothing here links curTime to time or changes play by itself, so callers must keep them
 * consistent.
 */
package com.obdemex.smt.mode;

public class GlassesTrainBean {
    private int id;
    private String name;
    private String url;
    private int time;
    private int curTime;
    /**
     * False until setPlay is called.
     */
    private boolean play;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCurTime() {
        return curTime;
    }

    public void setCurTime(int curTime) {
        this.curTime = curTime;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
