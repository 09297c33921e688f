/*
 * Carries a quiz result: an overall total and error count, paired total and error counts for
 * several question groups, a score, a time value, a data string and two flags. Values can be set
 * through chained setters that return this, and the fields are also public, so they can be read or
 * written directly. Every count defaults to zero and data defaults to an empty string, so a
 * receiver reading an unset field sees 0 or "" rather than null.
 */
package com.valrelia.tv.event;

public class TopicResultEvent {
    /**
     * Starts true and becomes false only through setShowScore(false) or a direct write.
     */
    public boolean isShowScore = true;
    /**
     * Overall count paired with its error count. Nothing checks that error stays at or below
     * total.
     */
    public int total = 0;
    public int error = 0;
    /**
     * Each group below is a totalX count paired with an Xerror count, for example totaldan 10 and
     * danerror 3. The class never sums the groups into total, so any relation between them is left
     * to the sender.
     */
    public int totaldan = 0;
    public int danerror = 0;
    public int totaldou = 0;
    public int douerror = 0;
    public int totalbudin = 0;
    public int budinerror = 0;
    public int totalpan = 0;
    public int panerror = 0;
    public int totalwen = 0;
    public int wenerror = 0;
    public int totalgxtg = 0;
    public int gxtgerror = 0;
    public int totalgxda = 0;
    public int gxdaerror = 0;
    /**
     * Stored as given; the class computes no score from the counts.
     */
    public double score = 0;
    /**
     * Plain int with no unit enforced here.
     */
    public int user_time = 0;
    /**
     * getData returns null only if null is set explicitly.
     */
    public String data = "";
    public boolean section = false;

    /**
     * Each setter returns this so a result can be built in one chained expression, for example new
     * TopicResultEvent().setTotal(20).setError(4).
     */
    public TopicResultEvent setShowScore(boolean showScore) {
        isShowScore = showScore;
        return this;
    }

    public TopicResultEvent setTotal(int total) {
        this.total = total;
        return this;
    }

    public TopicResultEvent setError(int error) {
        this.error = error;
        return this;
    }

    public TopicResultEvent setTotaldan(int totaldan) {
        this.totaldan = totaldan;
        return this;
    }

    public TopicResultEvent setDanerror(int danerror) {
        this.danerror = danerror;
        return this;
    }

    public TopicResultEvent setTotaldou(int totaldou) {
        this.totaldou = totaldou;
        return this;
    }

    public TopicResultEvent setDouerror(int douerror) {
        this.douerror = douerror;
        return this;
    }

    public TopicResultEvent setTotalbudin(int totalbudin) {
        this.totalbudin = totalbudin;
        return this;
    }

    public TopicResultEvent setBudinerror(int budinerror) {
        this.budinerror = budinerror;
        return this;
    }

    public TopicResultEvent setTotalpan(int totalpan) {
        this.totalpan = totalpan;
        return this;
    }

    public TopicResultEvent setPanerror(int panerror) {
        this.panerror = panerror;
        return this;
    }

    public TopicResultEvent setTotalwen(int totalwen) {
        this.totalwen = totalwen;
        return this;
    }

    public TopicResultEvent setWenerror(int wenerror) {
        this.wenerror = wenerror;
        return this;
    }

    public TopicResultEvent setScore(double score) {
        this.score = score;
        return this;
    }

    public TopicResultEvent setData(String data) {
        this.data = data;
        return this;
    }

    public TopicResultEvent setUser_time(int user_time) {
        this.user_time = user_time;
        return this;
    }

    public TopicResultEvent setSection(boolean section) {
        this.section = section;
        return this;
    }

    public TopicResultEvent setTotalgxtg(int totalgxtg) {
        this.totalgxtg = totalgxtg;
        return this;
    }

    public TopicResultEvent setGxtgerror(int gxtgerror) {
        this.gxtgerror = gxtgerror;
        return this;
    }

    public TopicResultEvent setGxdaerror(int gxdaerror) {
        this.gxdaerror = gxdaerror;
        return this;
    }

    public TopicResultEvent setTotalgxda(int totalgxda) {
        this.totalgxda = totalgxda;
        return this;
    }

    /**
     * Getters return the public fields unchanged, so reading a field directly or through its
     * getter gives the same value.
     */
    public int getTotalgxda() {
        return totalgxda;
    }

    public int getGxdaerror() {
        return gxdaerror;
    }

    public int getTotalgxtg() {
        return totalgxtg;
    }

    public int getGxtgerror() {
        return gxtgerror;
    }

    public int getUser_time() {
        return user_time;
    }

    public boolean isShowScore() {
        return isShowScore;
    }

    public int getTotal() {
        return total;
    }

    public int getError() {
        return error;
    }

    public int getTotaldan() {
        return totaldan;
    }

    public int getDanerror() {
        return danerror;
    }

    public int getTotaldou() {
        return totaldou;
    }

    public int getDouerror() {
        return douerror;
    }

    public int getTotalbudin() {
        return totalbudin;
    }

    public int getBudinerror() {
        return budinerror;
    }

    public int getTotalpan() {
        return totalpan;
    }

    public int getPanerror() {
        return panerror;
    }

    public int getTotalwen() {
        return totalwen;
    }

    public int getWenerror() {
        return wenerror;
    }

    public boolean isSection() {
        return section;
    }

    public String getData() {
        return data;
    }

    public double getScore() {
        return score;
    }
}
