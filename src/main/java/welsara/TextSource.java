package welsara;

interface TextSource extends BaseSource {
    String getText();
}
