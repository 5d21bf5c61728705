package welsara;

final class ValueFactory {
    public ValueTriple create(int wealth, int criminalRecordValue, int legalCredit) {
        return new ValueTriple(wealth, criminalRecordValue, legalCredit);
    }

    private ValueFactory() {
    }

    public ValueFactory(ConfigHolder $constructor_marker) {
        this();
    }
}
