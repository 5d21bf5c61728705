package welsara;

final class Fragment {
}
