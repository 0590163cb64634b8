/*
 * Repository for Member desktop records on rsPublicTransactionManager. Reads return one Member by
 * username or by tbid. Writes are bulk JPQL updates that change only the listed columns of the row
 * with the given tbid and return the number of rows changed, which is 0 when no row matches. For
 * example, updateMemberWP leaves wallpaper_id and wallpaperwebsite as they were. Since @Modifying
 * queries bypass the persistence context, a Member already loaded in the same context keeps its
 * old field values until refreshed.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.Member;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only is the default here; each update method overrides it with readOnly = false so it can
 * write.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface MemberRepository extends JpaRepository<Member, String>, JpaSpecificationExecutor<Member> {

    /**
     * Single-result query: no match gives null, and if several Members share the username, Spring
     * Data throws an exception rather than pick one.
     */
    @Query("From Member t where t.username=?1")
    public Member getMemberbyUserName(String username);

    /**
     * Matches on the primary key, so at most one row is found; returns null when no Member has
     * that tbid.
     */
    @Query("From Member t where t.tbid=?1")
    public Member getMemberbyId(String tbid);

    /**
     * 更新WallpaperStatus，WallpaperType，WallpaperId
     * 
     * @param wallpaperstate
     * @param wallpapertype
     * @param wallpaperId
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.wallpaperstate=?1,r.wallpapertype=?2,r.wallpaper_id=?3 where r.tbid=?4")
    public int updateMemberWPId(Integer wallpaperstate, String wallpapertype, String wallpaperId, String tbid);

    /**
     * 更新WallpaperStatus，WallpaperType
     * 
     * @param wallpaperstate
     * @param wallpapertype
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.wallpaperstate=?1,r.wallpapertype=?2 where r.tbid=?3")
    public int updateMemberWP(Integer wallpaperstate, String wallpapertype, String tbid);

    /**
     * 更新WallpaperStatus，WallpaperType，WallpaperWebsite
     * 
     * @param wallpaperstate
     * @param wallpapertype
     * @param wallpaperwebsite
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.wallpaperstate=?1,r.wallpapertype=?2,r.wallpaperwebsite=?3 where r.tbid=?4")
    public int updateMemberWPWebsite(Integer wallpaperstate, String wallpapertype, String wallpaperwebsite,
            String tbid);

    /**
     * 修改dockPos
     * 
     * @param dockpos
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.dockpos=?1 where r.tbid=?2")
    public int updateMemberDockPos(String dockpos, String tbid);

    /**
     * 修改appxy
     * 
     * @param appxy
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.appxy=?1 where r.tbid=?2")
    public int updateMemberAppXY(String appxy, String tbid);

    /**
     * 修改skin
     * 
     * @param skin
     * @param tbid
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update Member r set r.skin=?1 where r.tbid=?2")
    public int updateMemberSkin(String skin, String tbid);
}
