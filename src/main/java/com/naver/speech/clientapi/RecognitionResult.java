/*
 * Holds one recognition result built from a raw array of strings: six text candidates plus rank,
 * start time, end time and sequence number. Only the candidate list has a getter.
 */
package com.naver.speech.clientapi;

import java.util.ArrayList;
import java.util.List;

public class RecognitionResult {
    private int sequenceNo;
    private int endTime;
    private int rank;
    private List<String> results;
    private int startTime;

    /**
     * input needs at least ten String entries. Indexes 0–5 become results in order, and 6–9 are
     * parsed as ints, so a shorter array, a non-String entry or a non-numeric value throws.
     */
    RecognitionResult(Object[] input) {
        ArrayList<String> results = new ArrayList<String>();
        results.add((String)input[0]);
        results.add((String)input[1]);
        results.add((String)input[2]);
        results.add((String)input[3]);
        results.add((String)input[4]);
        results.add((String)input[5]);
        this.setResults(results);
        this.setRank(Integer.parseInt((String)input[6]));
        this.setStartTime(Integer.parseInt((String)input[7]));
        this.setEndTime(Integer.parseInt((String)input[8]));
        this.setSequenceNo(Integer.parseInt((String)input[9]));
    }

    void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    void setRank(int rank) {
        this.rank = rank;
    }

    public List<String> getResults() {
        return this.results;
    }

    void setResults(List<String> results) {
        this.results = results;
    }

    void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
