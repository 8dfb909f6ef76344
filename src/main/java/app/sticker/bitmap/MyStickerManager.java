/*
 * Holds the fixed list of three sticker groups, built at startup, and the user's ordered choice of
 * groups. The choice is saved as a comma-separated id string under the "MyStickerManager"
 * preference key. The singleton constructor acquires the shared recent-sticker store, builds the
 * list, and then restores the choice by calling selectGroup again for each saved id. selectGroup
 * and removeGroup change the choice, which is written back only when saveSelectedGroups is called.
 * Selecting an already chosen group, or removing one, can also purge store entries whose keys
 * start with that group's cache prefix.
 */
package app.sticker.bitmap;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.navercorp.android.smartboard.activity.settings.mySticker.data.GROUP_ID;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.common.NKeyboardApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.RecentStickerStore;
import prefs.PreferenceStore;

/**
 * 내 스티커 그룹과 선택 상태 관리.
 */
public class MyStickerManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built manager.
     */
    private static volatile MyStickerManager instance = null;

    //GroupId, GroupInfo
    private SparseArray<MyStickerGroupInfo> groups = new SparseArray<>();
    //선택된 스티커의 ID (index는 파일 저장 순서에 이용)
    private SparseIntArray selectedGroups;
    /**
     * Total number of stickers across all groups, computed once in initGroups as 20 + 20 + 24 =
     * 64.
     */
    private int stickerCount = 0;
    /**
     * Shared store: it is acquired in the constructor and released in finalize.
     */
    private RecentStickerStore store = RecentStickerStore.getInstance();

    /**
     * The store is acquired first because restoring the choice can reach deleteCachedFiles, which
     * reads and edits the store.
     */
    private MyStickerManager() {
        store.acquire(NKeyboardApplication.getAppContext());
        initGroups();
        loadSelectedGroups();
    }
    /**
     * Removes every store entry whose key starts with "myStk/sticker" plus the id, so group 2 uses
     * the prefix "myStk/sticker2". An empty store returns at once without building the prefix.
     */
    private void deleteCachedFiles(int groupId) {
        List<String> keys = store.getAll();
        if (keys.isEmpty()) return;
        String type = "myStk/sticker" + groupId;
        for (String key : keys) {
            if (key.startsWith(type)) {
                store.removeText(key);
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both building one.
     */
    public static MyStickerManager getInstance() {
        if(instance == null) {
            synchronized (MyStickerManager.class) {
                if(instance == null) {
                    instance = new MyStickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 그룹 별 아이디는 100의 자리만 동일하다. 따라서 중복되지 않게 추가 가능하다.
     */
    private void initGroups() {
        // A new map is assigned, so each call rebuilds the list from scratch instead of adding to
        // old entries.
        groups = new SparseArray<>();

        SparseArray<MyStickerInfo> infos = new SparseArray<>();
        int count=1;
        int i=0;
        // In group 1 the map key comes from i (0 to 19) and the sticker id from count (1 to 20),
        // so each id is its key plus 1.
        infos.put(i++, new MyStickerInfo(count++, 2131231003, 2131231004, 105, 135, 0, 58, 73));
        infos.put(i++, new MyStickerInfo(count++, 2131231005, 2131231006, 114, 148, 0, 29, 50));
        infos.put(i++, new MyStickerInfo(count++, 2131231007, 2131231008, 100, 130, 180, 104, 69));
        infos.put(i++, new MyStickerInfo(count++, 2131231009, 2131231010, 107, 139, 352, 37, 47));
        infos.put(i++, new MyStickerInfo(count++, 2131231011, 2131231012, 107, 139, 0, 38, 69));
        infos.put(i++, new MyStickerInfo(count++, 2131231013, 2131231014, 101, 131, 0, 42, 77));
        infos.put(i++, new MyStickerInfo(count++, 2131231015, 2131231016, 98, 128, 0, 40, 65));
        infos.put(i++, new MyStickerInfo(count++, 2131231017, 2131231018, 103, 134, 0, 44, 57));
        infos.put(i++, new MyStickerInfo(count++, 2131231019, 2131231020, 113, 147, 0, 43, 41));
        infos.put(i++, new MyStickerInfo(count++, 2131231021, 2131231022, 100, 130, 34, 38, 99));
        infos.put(i++, new MyStickerInfo(count++, 2131231023, 2131231024, 119, 155, 352, 35, 43));
        infos.put(i++, new MyStickerInfo(count++, 2131231025, 2131231026, 101, 131, 16, 25, 63));
        infos.put(i++, new MyStickerInfo(count++, 2131231027, 2131231028, 121, 157, 8, 34, 34));
        infos.put(i++, new MyStickerInfo(count++, 2131231029, 2131231030, 120, 156, 7, 77, 20));
        infos.put(i++, new MyStickerInfo(count++, 2131231031, 2131231032, 109, 142, 340, 35, 43));
        infos.put(i++, new MyStickerInfo(count++, 2131231033, 2131231034, 119, 155, 0, 49, 28));
        infos.put(i++, new MyStickerInfo(count++, 2131231035, 2131231036, 101, 131, 0, 43, 98));
        infos.put(i++, new MyStickerInfo(count++, 2131231037, 2131231038, 107, 139, 0, 33, 41));
        infos.put(i++, new MyStickerInfo(count++, 2131231039, 2131231040, 96, 125, 90, 68, 100));
        infos.put(i++, new MyStickerInfo(count++, 2131231041, 2131231042, 102, 133, 352, 105, 74));

        // Starts the total from group 1 alone; the later groups add their sizes.
        stickerCount = infos.size();
        groups.put(1, new MyStickerGroupInfo(1, null, infos));

        // Java evaluates arguments left to right, so in each put below i++ first yields the key
        // (100) and bumps i to 101 before MyStickerInfo receives it. Keys run from 100 to 119 and
        // ids from 101 to 120, again key plus 1.
        i = 100;
        infos = new SparseArray<>();
        infos.put(i++, new MyStickerInfo(i, 2131230760, 2131230761, 99, 130, 0, 69, 51));
        infos.put(i++, new MyStickerInfo(i, 2131230762, 2131230763, 99, 130, 16, 68, 59));
        infos.put(i++, new MyStickerInfo(i, 2131230764, 2131230765, 99, 130, 0, 75, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230766, 2131230767, 99, 130, 0, 81, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230768, 2131230769, 103, 136, 0, 79, 71));
        infos.put(i++, new MyStickerInfo(i, 2131230770, 2131230771, 103, 136, 0, 76, 74));
        infos.put(i++, new MyStickerInfo(i, 2131230772, 2131230773, 105, 138, 14, 72, 57));
        infos.put(i++, new MyStickerInfo(i, 2131230774, 2131230775, 105, 138, 0, 87, 47));
        infos.put(i++, new MyStickerInfo(i, 2131230776, 2131230777, 99, 130, 0, 84, 61));
        infos.put(i++, new MyStickerInfo(i, 2131230778, 2131230779, 99, 130, 0, 48, 79));
        infos.put(i++, new MyStickerInfo(i, 2131230780, 2131230781, 99, 130, 8, 80, 50));
        infos.put(i++, new MyStickerInfo(i, 2131230782, 2131230783, 99, 130, 338, 60, 81));
        infos.put(i++, new MyStickerInfo(i, 2131230784, 2131230785, 99, 130, 0, 77, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230786, 2131230785, 99, 130, 0, 77, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230787, 2131230785, 99, 130, 0, 77, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230788, 2131230785, 99, 130, 0, 77, 56));
        infos.put(i++, new MyStickerInfo(i, 2131230789, 2131230790, 94, 123, 0, 82, 86));
        infos.put(i++, new MyStickerInfo(i, 2131230791, 2131230792, 94, 123, 0, 79, 84));
        infos.put(i++, new MyStickerInfo(i, 2131230793, 2131230794, 94, 123, 0, 81, 70));
        infos.put(i++, new MyStickerInfo(i, 2131230795, 2131230796, 94, 123, 0, 80, 88));

        groups.put(2, new MyStickerGroupInfo(2, null, infos));
        stickerCount += infos.size();

        // Group 3 uses the same pattern with 24 entries: keys 200 to 223 and ids 201 to 224.
        i=200;
        infos = new SparseArray<>();
        infos.put(i++, new MyStickerInfo(i, 2131231511, 2131231536, 100, 130, 0, 58, 105));
        infos.put(i++, new MyStickerInfo(i, 2131231512, 2131231536, 100, 130, 0, 51, 60));
        infos.put(i++, new MyStickerInfo(i, 2131231513, 2131231536, 100, 130, 0, 44, 45));
        infos.put(i++, new MyStickerInfo(i, 2131231514, 2131231536, 100, 130, 0, 79, 111));
        infos.put(i++, new MyStickerInfo(i, 2131231515, 2131231536, 100, 130, 0, 61, 90));
        infos.put(i++, new MyStickerInfo(i, 2131231516, 2131231536, 100, 130, 0, 84, 93));
        infos.put(i++, new MyStickerInfo(i, 2131231517, 2131231536, 100, 130, 0, 42, 94));
        infos.put(i++, new MyStickerInfo(i, 2131231518, 2131231536, 100, 130, 0, 76, 50));
        infos.put(i++, new MyStickerInfo(i, 2131231519, 2131231536, 100, 130, 0, 77, 93));
        infos.put(i++, new MyStickerInfo(i, 2131231520, 2131231536, 100, 130, 0, 75, 107));
        infos.put(i++, new MyStickerInfo(i, 2131231521, 2131231536, 100, 130, 0, 76, 69));
        infos.put(i++, new MyStickerInfo(i, 2131231522, 2131231536, 100, 130, 0, 48, 67));
        infos.put(i++, new MyStickerInfo(i, 2131231523, 2131231536, 100, 130, 0, 44, 79));
        infos.put(i++, new MyStickerInfo(i, 2131231524, 2131231536, 100, 130, 0, 44, 87));
        infos.put(i++, new MyStickerInfo(i, 2131231525, 2131231536, 100, 130, 0, 23, 84));
        infos.put(i++, new MyStickerInfo(i, 2131231526, 2131231536, 100, 130, 0, 79, 105));
        infos.put(i++, new MyStickerInfo(i, 2131231527, 2131231536, 100, 130, 0, 26, 54));
        infos.put(i++, new MyStickerInfo(i, 2131231528, 2131231536, 100, 130, 0, 78, 85));
        infos.put(i++, new MyStickerInfo(i, 2131231529, 2131231536, 100, 130, 0, 76, 117));
        infos.put(i++, new MyStickerInfo(i, 2131231530, 2131231536, 100, 130, 0, 116, 116));
        infos.put(i++, new MyStickerInfo(i, 2131231531, 2131231536, 100, 130, 0, 54, 51));
        infos.put(i++, new MyStickerInfo(i, 2131231532, 2131231536, 100, 130, 0, 97, 92));
        infos.put(i++, new MyStickerInfo(i, 2131231533, 2131231536, 100, 130, 0, 40, 76));
        infos.put(i++, new MyStickerInfo(i, 2131231534, 2131231536, 100, 130, 0, 67, 100));


        groups.put(3, new MyStickerGroupInfo(3, null, infos));
        stickerCount += infos.size();
    }

    /**
     * 선택된 패키지 아이디를 읽어온다.
     */
    private void loadSelectedGroups() {
        // The list must exist before the ids are replayed, because selectGroup returns false and
        // stores nothing while it is null.
        if(selectedGroups == null) selectedGroups = new SparseIntArray();

        String idList = PreferenceStore.getString("MyStickerManager", "");
        if (!TextUtils.isEmpty(idList)) {
            // Empty pieces, such as the middle of "2,,3", are skipped below. A non-numeric piece
            // makes Integer.valueOf throw NumberFormatException, which propagates out of the
            // constructor.
            List<String> ids = new ArrayList<>(Arrays.asList(idList.split(",")));
            for (String id : ids) {
                if (TextUtils.isEmpty(id)) continue;
                // Ids are replayed in their saved order; each new id goes to the front, which
                // rebuilds the order written by saveSelectedGroups.
                selectGroup(Integer.valueOf(id));
            }
        }
    }

    /**
     * 그룹을 선택한다. 이미 선택된 그룹이면 캐시 항목을 지우고 false, 새로 추가하면 true를 준다.
     */
    public boolean selectGroup(int groupId) {
        if(selectedGroups == null) return false;
        // A linear search by value, since the map's keys are position keys, not group ids.
        final int index = selectedGroups.indexOfValue(groupId);
        if (index >= 0) {
            deleteCachedFiles(groupId);
            return false;
        }
        // 키는 가장 작은 키보다 1 작게 두어 삭제 후에도 겹치지 않게 한다.
        int key = selectedGroups.size() == 0 ? 0 : selectedGroups.keyAt(0) - 1;
        selectedGroups.put(key, groupId);
        return true;
    }

    /**
     * Only empties the in-memory choice; it neither saves the change nor purges store entries.
     */
    public void clearSelectedGroups() {
        if(selectedGroups == null) return;
        selectedGroups.clear();
    }

    /**
     * 지정한 그룹 아이디의 정보를 가져온다.
     * @param groupId id
     * @return 그룹의 정보
     */
    public MyStickerGroupInfo getGroup(int groupId) {
        // Returns null for any id other than 1, 2 or 3, the only keys initGroups puts in the map.
        if(groups == null) return null;
        return groups.get(groupId);
    }

    /**
     * 전체 그룹 목록에서 index 위치의 그룹 정보를 가져온다.
     */
    public MyStickerGroupInfo getGroupAt(int index) {
        if(groups == null) return null;
        // The map is ordered by key, so index 0, 1 and 2 map to groups 1, 2 and 3.
        if(groups.size() > index && index >= 0) {
            return groups.valueAt(index);
        }
        return null;
    }

    /**
     * Balances the store.acquire done in the constructor.
     */
    @Override
    protected void finalize() throws Throwable {
        store.release();
        super.finalize();
    }


    public int getGroupCount() {
        // Taken from GROUP_ID.GROUP_INFO, not from the size of the groups map built here.
        return GROUP_ID.GROUP_INFO.getTypeCount();
    }
    public int getStickerCount() {
        return stickerCount;
    }

    /**
     * 선택된 그룹 수를 반환한다. 목록이 없으면 -1.
     */
    public int getSelectedCount() {
        // Returns -1 only while the list does not exist; the constructor always creates it, and
        // nothing here sets it back to null.
        if(selectedGroups == null) return -1;
        return selectedGroups.size();
    }


    /**
     * selected된 스티커 패키지 아이디를 반환한다.
     * @param index
     * @return groupId
     */
    public int getSelectedGroupId(int index) {
        // The index is a position in the choice, where 0 is the most recently selected group; both
        // ends of the range give -1.
        if(index < 0 || selectedGroups == null) return -1;
        if(index >= selectedGroups.size()) return -1;
        return selectedGroups.valueAt(index);
    }
    public int getSelectedStickerCount() {
        if(selectedGroups == null) return 0;

        int count=0;
        MyStickerGroupInfo tmpGroup;
        for (int i = 0; i < selectedGroups.size(); i++) {
            // Saved ids are replayed without checking them against the list, so ids with no group
            // are skipped instead of counted.
            tmpGroup = getGroup(selectedGroups.valueAt(i));
            if(tmpGroup == null) continue;
            count += tmpGroup.getStickerCount();
        }
        return count;
    }
    /**
     * Resolves a choice position to a group id and then to that group's sticker list; returns null
     * if either lookup fails.
     */
    public SparseArray getStickerList2(int index) {
        int gId = getSelectedGroupId(index);
        if(gId == -1) return null;
        MyStickerGroupInfo group = getGroup(gId);
        return group == null ? null : group.getStickerList();
    }

    public boolean isSelected(int groupId) {
        if(selectedGroups == null) return false;
        return selectedGroups.indexOfValue(groupId) >= 0;
    }

    /**
     * 지정한 그룹을 선택 해제하고 파일을 삭제한다.
     * @param groupId
     * @param deleteFilesWhenRemove true인 경우 cache 항목도 삭제
     */
    public void removeGroup(Context context, int groupId, boolean deleteFilesWhenRemove) {
        if(selectedGroups == null) return;
        // removeAt leaves the other keys as they are, and a later selectGroup still uses min-1, so
        // no keys collide.
        int index = selectedGroups.indexOfValue(groupId);
        if(index != -1) {
            selectedGroups.removeAt(index);
            MyStickerGroupInfo sgi = getGroup(groupId);
            // The group's own files are deleted whenever it was chosen; store entries go only when
            // the flag is set. Nothing is saved until saveSelectedGroups is called.
            if(sgi != null) sgi.deleteFiles(context);
            if(deleteFilesWhenRemove) {
                deleteCachedFiles(groupId);
            }
        }
    }

    /**
     * 선택된 그룹 아이디를 저장한다.
     */
    public void saveSelectedGroups() {
        if(selectedGroups == null) return;
        String idList = "";
        int groupId;
        for (int i = 0; i < selectedGroups.size(); i++) {
            groupId = selectedGroups.valueAt(i);
            // Each id is put in front of the string built so far. Example: valueAt(0)=3 and
            // valueAt(1)=2 give "3" and then "2,3". Loading replays 2 and then 3, which puts 3
            // back at the front. An empty choice saves "".
            if (!TextUtils.isEmpty(idList)) idList = "," + idList;
            idList = Integer.toString(groupId) + idList;
        }
        PreferenceStore.putString("MyStickerManager", idList);
    }
}
