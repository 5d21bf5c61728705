package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Triple;

final class ValueFactory {
    public Triple create(int wealth, int criminalRecordValue, int legalCredit) {
        return new Triple(wealth, criminalRecordValue, legalCredit);
    }

    private ValueFactory() {
    }

    public ValueFactory(DefaultConstructorMarker $constructor_marker) {
        this();
    }
}
