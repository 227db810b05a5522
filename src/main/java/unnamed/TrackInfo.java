package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.telrerix.core.tracking.TrackPoint;

import java.util.List;

/** What a track's preview needs of it: its id (null before it is stored), colour, state and points. */
public class TrackInfo {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public int color;
    /** 0 a finished track, 1 one being recorded, 2 one whose recording is paused. */
    @ColumnInfo(name = "recording_state")
    public int recordingState;
    @ColumnInfo(name = "points")
    public List<TrackPoint> recordedPoints;
}
