/*
 * Carries one received video frame: width, height, raw byte buffer, view priority, source ID,
 * participant URI, media type and display name. All are set once by the constructor and exposed
 * only through getters.
 */
package jp.co.garveto.itshien.beans.callbackData;

/**
 * 受信した画像の状態を格納するクラス
 */
public class VideoRawFrame {


    private int Width;
    private int Height;
    /**
     * 画像のバイトデータ
     */
    private byte Buffer[];
    private int ViewPriority;
    private int SourceId;
    /**
     * 拠点のURI
     */
    private String ParticipantURI;
    private int MediaType;
    private String mDisplayName;

    public VideoRawFrame(int Width, int Height, byte Buffer[], int ViewPriority, int SourceId, String ParticipantURI, int MediaType, String mDisplayName) {

        this.Width = Width;
        this.Height = Height;
        // The buffer is kept by reference, so later writes by whoever filled it show through
        // getBuffer. Its length is not checked against Width and Height.
        this.Buffer = Buffer;
        this.ViewPriority = ViewPriority;
        this.SourceId = SourceId;
        this.ParticipantURI = ParticipantURI;
        this.MediaType = MediaType;
        this.mDisplayName = mDisplayName;
    }

    public int getWidth() {
        return Width;
    }

    public int getHeight() {
        return Height;
    }

    public byte[] getBuffer() {
        return Buffer;
    }

    public int getViewPriority() {
        return ViewPriority;
    }

    public int getSourceId() {
        return SourceId;
    }

    public String getParticipantURI() {
        return ParticipantURI;
    }

    public int getMediaType() {
        return MediaType;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

}
