package welsara;

final class Issuer {
}
