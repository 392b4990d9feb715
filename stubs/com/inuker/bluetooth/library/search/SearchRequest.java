// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served here), built over android.bluetooth:
// a search: a number of BLE scan rounds of a given length, run one after the other.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    private final List<Integer> rounds;

    private SearchRequest(List<Integer> rounds) {
        this.rounds = rounds;
    }

    /**
     * Length in ms of each scan round.
     */
    public List<Integer> getRounds() {
        return rounds;
    }

    public static class Builder {
        private final List<Integer> rounds = new ArrayList<>();

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                rounds.add(duration);
            }
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(rounds));
        }
    }
}
