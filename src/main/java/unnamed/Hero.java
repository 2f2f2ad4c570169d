/*
 * Controls the player character. It turns key events into a movement state, moves the hero through
 * jumps, walks, falls, landings and respawns on each update, spawns bullets, and draws the
 * matching sprite frame. onKey changes state, pose, the held-key flags on the GameScreen and the
 * jump start height, and it shifts posY when the hero lies down or stands up. update reads those
 * values each tick and moves the hero either by changing posX/posY or by shifting
 * GameScreen.scrollX/scrollY, testing tiles under the feet with GameScreen.isSolid and isLedge.
 * paint then picks a sheet and a column from state, pose and the frame indices that update left
 * behind. Position, state and pose are static, and loadImages must fill the frame sizes before
 * update or paint rely on them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Instance fields hold the animation counters and the link to the screen, while position, state,
 * pose and image sizes live in static fields.
 */
public final class Hero {
    // --- 상태 변수 ---
    // state: 1 점프, 6 앞으로 점프, 9 뒤로 점프, 2 서기, 4 앞 이동, 11 뒤 이동, 5 낙하, 7 엎드림, 10 재등장 대기
    public static int state = 2;
    /**
     * Forward-aim and backward-aim walking only advance while this equals 1; otherwise update
     * holds walkIndex on a fixed column.
     */
    private int phase = 1;

    // action: 101 대기, 102 상승, 103 하강, 104~106 이동 중
    public static int action = 0;
    /**
     * Written by every onKey transition; within this class it is read only right afterwards, to
     * tell whether a repeated right or left press should set action 104.
     */
    private static int prevState = 2;   // state 전환 시 이전 state 저장용
    // pose: 0 앞 위, 1 앞 아래, 2 뒤 아래, 3 뒤 위, 4 위, 5 앞, 6 점프, 7 뒤
    public static int pose = 5;
    /**
     * Facing to restore when a jump or fall lands; landing from a jump turns an upward aim (4)
     * into forward (5).
     */
    public static int nextPose = 5;

    /**
     * Shared tick counter for two timers: in jump states animFrame steps when it reaches 4, and in
     * walking states it climbs toward 39 to return to standing; it is zeroed whenever the shown
     * frame changes.
     */
    private int frameCounter = 0;

    /**
     * Map-space y (posY plus |scrollY|) where the current jump began; the rise ends 45 pixels
     * above it.
     */
    private int jumpStart;
    /**
     * Column 0 to 3 of the four-column jump sheet.
     */
    private int animFrame;
    /**
     * Frame index seen on the previous update, compared with the current one to detect a frame
     * change and restart frameCounter.
     */
    private int lastIndex;
    /**
     * Column 0 to 2 of the three-column stand, walk and aim sheets, wrapped with frameCount.
     */
    private int walkIndex = 0;
    /**
     * Incremented for each bullet launched here; while it is below 3, a held fire spawns a bullet
     * on every update.
     */
    public int shotsInFlight;

    private GameScreen game;

    /**
     * Toggled every fourth GameScreen frame while invulnerable; paint draws the hero only while it
     * is true, which makes the sprite flash.
     */
    private static boolean blink = false;

    /**
     * Starts true and is set again on respawn; update clears it once GameScreen.frameCount reaches
     * 120.
     */
    public static boolean invulnerable = true;

    /**
     * Keeps the screen so update and onKey can read and set its held-key flags, map and view sizes
     * and shot pool.
     */
    Hero(GameScreen _game) {
        game = _game;
    }

    /**
     * Places the hero at x 50 at the top of the view in the falling state, so update drops it
     * until a solid tile is found; it clears the fire flag and the right, left, key3 and key9
     * flags so earlier input does not carry over.
     */
    public final void reset() {
        posX        = 50;
        posY        = 0;
        shotsInFlight = 0;
        game.fireHeld  = false;
        game.rightHeld = false;
        game.key3Held  = false;
        game.key9Held  = false;
        game.leftHeld  = false;
        pose        = 5;
        nextPose    = 5;
        action      = 101;
        state       = 5;
    }

    // ==================== 이미지 크기 ====================
    public static int frameWidth;
    public static int frameHeight;
    /**
     * Used as the wrap modulus for walkIndex; loadImages sets it again to 3 to match the divisor
     * used for the sheet width.
     */
    private static int frameCount = 3;   // 스프라이트 시트 가로 프레임 수
    /**
     * Width of one of the four columns of the jump sheet.
     */
    public static int jumpWidth;
    public static int jumpHeight;
    /**
     * Width of one column of the aim-up sheet, reused when drawing aim-down and both backward aim
     * sheets.
     */
    private static int crouchWidth;
    private static int crouchHeight;
    /**
     * Equals frameHeight and serves as the foot offset for the ground probe while standing or
     * moving sideways.
     */
    private static int standHeight;
    /**
     * Size of the single-frame lying image; frameHeight minus lyingHeight is how far posY shifts
     * when lying down or standing up.
     */
    public static int lyingWidth;
    public static int lyingHeight;

    /**
     * Fills the shared GameScreen.images slots, then derives per-frame sizes by dividing sheet
     * widths by their column counts: a 90-pixel standing sheet gives frameWidth 30, and a
     * 120-pixel jump sheet gives jumpWidth 30. Sizes are computed only after every image loads, so
     * a failure is printed and all sizes keep their previous values (0 on first use).
     */
    public static void loadImages() {
        try {
            GameScreen.images[Constants.RAMBO_F]          = Image.createImage("/rambo_f.png");
            GameScreen.images[Constants.RAMBO_FUP]        = Image.createImage("/rambo_fup.png");
            GameScreen.images[Constants.RAMBO_FDOWN]      = Image.createImage("/rambo_fdown.png");
            GameScreen.images[Constants.RAMBO_UP]         = Image.createImage("/rambo_up.png");
            GameScreen.images[Constants.RAMBO_JUMP]       = Image.createImage("/rambo_jump.png");
            GameScreen.images[Constants.LYING]            = Image.createImage("/lying.png");
            GameScreen.images[Constants.LYING_BACK]       = Image.createImage("/lying_back.png");
            GameScreen.images[Constants.RAMBO_F_BACK]     = Image.createImage("/rambo_f_back.png");
            GameScreen.images[Constants.RAMBO_FDOWN_BACK] = Image.createImage("/rambo_fdown_back.png");
            GameScreen.images[Constants.RAMBO_FUP_BACK]   = Image.createImage("/rambo_fup_back.png");

            frameWidth     = GameScreen.images[Constants.RAMBO_F].getWidth() / 3;
            frameHeight    = GameScreen.images[Constants.RAMBO_F].getHeight();
            frameCount     = 3;
            jumpWidth      = GameScreen.images[Constants.RAMBO_JUMP].getWidth() / 4;
            jumpHeight     = GameScreen.images[Constants.RAMBO_JUMP].getHeight();
            crouchWidth    = GameScreen.images[Constants.RAMBO_FUP].getWidth() / 3;
            crouchHeight   = GameScreen.images[Constants.RAMBO_FUP].getHeight();
            GameScreen.images[Constants.RAMBO_FDOWN].getWidth();
            GameScreen.images[Constants.RAMBO_FDOWN].getHeight();
            GameScreen.images[Constants.RAMBO_F].getWidth();
            standHeight    = GameScreen.images[Constants.RAMBO_F].getHeight();
            lyingWidth     = GameScreen.images[Constants.LYING].getWidth();
            lyingHeight    = GameScreen.images[Constants.LYING].getHeight();
        } catch (Exception exp) {
            System.out.println("Error in constructor of GameThread while loading Image=" + exp);
        }
    }

    /**
     * Clears the references to these ten images so they can be collected; loadImages has to run
     * again before paint draws the hero.
     */
    public static void unloadImages() {
        try {
            GameScreen.images[Constants.RAMBO_F]          = null;
            GameScreen.images[Constants.RAMBO_FUP]        = null;
            GameScreen.images[Constants.RAMBO_FDOWN]      = null;
            GameScreen.images[Constants.RAMBO_UP]         = null;
            GameScreen.images[Constants.RAMBO_JUMP]       = null;
            GameScreen.images[Constants.LYING]            = null;
            GameScreen.images[Constants.LYING_BACK]       = null;
            GameScreen.images[Constants.RAMBO_F_BACK]     = null;
            GameScreen.images[Constants.RAMBO_FDOWN_BACK] = null;
            GameScreen.images[Constants.RAMBO_FUP_BACK]   = null;
        } catch (Exception exp) {
            System.out.println("Error in constructor of GameThread while loading Image=" + exp);
        }
    }

    // ==================== paint ====================
    public final void paint(Graphics g) {
        // During invulnerability, ticks where blink is false skip drawing, which produces the
        // flashing; after invulnerability ends, every call draws.
        if(invulnerable && blink || !invulnerable){
            // Each case clips to one frame's rectangle at (posX, posY) and draws the whole sheet
            // shifted left by column times frame width, so only that column shows. For example,
            // walkIndex 2 with frameWidth 30 and posX 50 draws the sheet at x -10, and the clip
            // from 50 to 80 reveals its third column.
            switch (state) {
                case 1:
                case 6:
                case 9: {
                    // All three jump kinds share the jump sheet indexed by animFrame.
                    g.setClip(posX, posY, jumpWidth, jumpHeight);
                    g.drawImage(GameScreen.images[Constants.RAMBO_JUMP],
                            posX - animFrame * jumpWidth, posY, Graphics.TOP | Graphics.LEFT);
                    break;
                }
                case 5: {
                    // While falling, the middle column of the standing sheet is always used,
                    // whatever walkIndex holds; pose chooses the backward or forward sheet.
                    g.setClip(posX, posY, frameWidth, frameHeight);
                    switch (pose) {
                        case 2:
                        case 3:
                        case 7:
                            g.drawImage(GameScreen.images[Constants.RAMBO_F_BACK],
                                    posX - 1 * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(GameScreen.images[Constants.RAMBO_F],
                                    posX - 1 * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    break;
                }
                case 7: {
                    // Lying images are single frames drawn unshifted; poses 0, 1 and 5 use LYING
                    // and all others use LYING_BACK.
                    g.setClip(posX, posY, lyingWidth, lyingHeight);
                    switch (pose) {
                        case 0:
                        case 1:
                        case 5:
                            g.drawImage(GameScreen.images[Constants.LYING], posX, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(GameScreen.images[Constants.LYING_BACK], posX, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    break;
                }
                // Only states 2, 4 and 11 draw in this branch; any other state, such as 10,
                // matches no inner case and draws nothing.
                default: {
                    switch (state) {
                        case 2:
                            switch (pose) {
                                case 4: {
                                    // The clip starts 20 pixels above posY and the image is
                                    // anchored by its bottom at posY plus frameHeight, so a taller
                                    // upward-aim image keeps its feet on the same line as the
                                    // standing frame.
                                    g.setClip(posX, posY - 20,
                                            GameScreen.images[Constants.RAMBO_UP].getWidth(),
                                            GameScreen.images[Constants.RAMBO_UP].getHeight() + 20);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_UP],
                                            posX, posY + frameHeight, Graphics.BOTTOM | Graphics.LEFT);
                                    break;
                                }
                                case 7: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    // Backward standing draws the sheet unshifted, so its first
                                    // column is the one shown.
                                    g.drawImage(GameScreen.images[Constants.RAMBO_F_BACK],
                                            posX, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                default: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_F],
                                            posX - walkIndex * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                            }
                            // Drawing the standing state also writes action back to 101, so paint
                            // changes update-visible state as a side effect.
                            action = 101;
                            break;
                        case 4:
                        case 11:
                            // Walking states choose the sheet from pose: aim sheets step by
                            // crouchWidth and plain walking steps by frameWidth, and poses 4 and 6
                            // draw nothing here.
                            switch (pose) {
                                case 0: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_FUP],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 1: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_FDOWN],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 2: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_FDOWN_BACK],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 3: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_FUP_BACK],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 5: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_F],
                                            posX - walkIndex * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 7: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(GameScreen.images[Constants.RAMBO_F_BACK],
                                            posX - walkIndex * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                            }
                            break;
                    } // switch (state)
                    break;
                } // default
            } // switch (state)
        } // 점멸
        // Requests garbage collection after every paint call, whether or not anything was drawn.
        System.gc();
    } // paint

    // ==================== update ====================
    public final void update() {
        // Advances once per update here; the walk and jump timers further down add to, reset or
        // wrap it again.
        frameCounter++;
        // Tile column and row of the ground probe; each branch fills them for its own probe point
        // before the ground test.
        int tileX = 0;
        int tileY = 0;

        try {
            try {
                // The condition amounts to frameCount reaching 120, since 480 also passes that
                // test; respawn resets frameCount to 0, which restarts this window.
                if (invulnerable && GameScreen.frameCount >= 480 || GameScreen.frameCount >= 120){
                    invulnerable = false;
                }
                // Flips whenever frameCount is a multiple of 4, so the hero alternates between
                // shown and hidden in four-frame spans.
                if(invulnerable && GameScreen.frameCount % 4 == 0) {
                    blink = !blink;
                }
                // ──────────────────────────────────────────
                // JUMP / JUMP_F / JUMP_B
                // ──────────────────────────────────────────
                if (state == 1 || state == 6 || state == 9) {

                    // 상승 / 낙하 처리
                    if (action == 102) {
                        // Near the top of the view (posY under 50), the map scrolls by 3 instead
                        // of the hero moving, as long as scrollY has more than 3 pixels left;
                        // otherwise the hero rises 3 on screen.
                        if (posY < 50) {
                            if (Math.abs(GameScreen.scrollY) > 3) GameScreen.scrollY += 3;
                            else                             posY -= 3;
                        } else {
                            posY -= 3;
                        }
                    } else {
                        // Below y 200, the map scrolls up by 3 while |scrollY| plus
                        // SCROLL_MARGIN_Y stays under game.viewHeight, keeping the hero in view;
                        // past that limit the hero itself moves down.
                        if (posY > 200) {
                            if (Math.abs(GameScreen.scrollY) + Constants.SCROLL_MARGIN_Y < game.viewHeight) {
                                GameScreen.scrollY -= 3;
                            } else {
                                posY += 3;
                            }
                        } else {
                            posY += 3;
                        }
                    }

                    // 전진/후퇴 이동
                    if (state == 6) {
                        // Forward jumps carry the hero 2 per update by scrolling the map left
                        // until the scrolled distance plus SCROLL_MARGIN_X plus 5 reaches
                        // mapPixelWidth. After that, the hero walks on screen up to half the
                        // margin while music is off, and otherwise resetGame runs.
                        if (Math.abs(GameScreen.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                            GameScreen.scrollX -= 2;
                        } else if (posX < Constants.SCROLL_MARGIN_X / 2 && !Settings.musicPlaying) {
                            posX += 2;
                        } else {
                            resetGame();
                        }
                    } else if (state == 9) {
                        // In mode 1 the hero moves on screen down to x 4. In mode 2 the map
                        // scrolls back while the scrolled distance exceeds posX and the hero is
                        // left of x 40; otherwise the hero moves itself.
                        switch (GameScreen.mode) {
                            case 1:
                                if (posX > 4) posX -= 2;
                                break;
                            case 2:
                                if (Math.abs(GameScreen.scrollX) - posX > 0) {
                                    if (posX < 40) GameScreen.scrollX += 2;
                                    else           posX -= 2;
                                } else if (posX > 4) {
                                    posX -= 2;
                                }
                                break;
                        }
                    }

                    // 애니메이션 프레임
                    if (frameCounter == 4) {
                        animFrame++;
                        animFrame %= 4;
                    }

                    // 착지 처리
                    if (action == 103) {
                        // Probe one row below the row holding the middle of the jump frame, at the
                        // frame's horizontal centre; posX minus scrollX converts screen x to map
                        // x.
                        tileY = (posY + jumpHeight / 2 + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight + 1;
                        tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        // A probe row past the last map row means the hero left the map, so a life
                        // is lost and frameCount restarts.
                        if (tileY >= GameScreen.tileMap.length) {
                            game.loseLife();
                            GameScreen.frameCount = 0;
                        } else if (GameScreen.isSolid(tileX, tileY)) {
                            state = 2;
                            walkIndex = 2;
                            // Landing restores the facing saved in nextPose, except that an upward
                            // aim becomes forward.
                            pose = nextPose == 4 ? 5 : nextPose;
                            // Snaps the feet to the top of the hit tile in screen space: with
                            // tileY 10, tileHeight 16, frameHeight 30 and scrollY 0, posY becomes
                            // 130.
                            posY  = tileY * GameScreen.tileHeight - frameHeight - Math.abs(GameScreen.scrollY);
                        }
                    } else if (Math.abs(GameScreen.scrollY) + posY <= jumpStart - 45) {
                        action = 103;
                    }
                } // JUMP

                // ──────────────────────────────────────────
                // STAND / 앞 이동 / 뒤 이동
                // ──────────────────────────────────────────
                else if (state == 4 || state == 2 || state == 11) {
                    // Probe the row that contains the feet, with no extra row unlike the jump and
                    // fall probes, at the frame's horizontal centre.
                    tileY = (posY + Math.abs(GameScreen.scrollY) + standHeight) / GameScreen.tileHeight;
                    tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;

                    // Held keys are tested in order (right, forward-aim, backward-aim, left), and
                    // only the first one held moves the hero on this update.
                    if (game.rightHeld) {
                        // ── 우이동 ──
                        tileY = (posY + standHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight;
                        tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        // Movement happens only on even GameScreen frames, 5 pixels at a time.
                        if (GameScreen.frameCount % 2 == 0 || GameScreen.frameCount % 2 == 0) {
                            // Right movement first walks the hero to x 50, then scrolls the map
                            // while there is room, and near the map end walks on to half of
                            // SCROLL_MARGIN_X while music is off; past that, resetGame runs.
                            if (posX < 50) {
                                posX += 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else if (Math.abs(GameScreen.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                                GameScreen.scrollX -= 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else if (posX < Constants.SCROLL_MARGIN_X / 2 && !Settings.musicPlaying) {
                                posX += 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else {
                                resetGame();
                            }
                        }
                    } else if (game.key3Held || game.key9Held) {
                        // ── 전진 ──
                        tileY = (posY + crouchHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight;
                        tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        if (GameScreen.frameCount % 2 == 0 || GameScreen.frameCount % 2 == 0) {
                            if (phase == 1) {
                                if (posX < 50) {
                                    posX += 5;
                                } else if (Math.abs(GameScreen.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                                    GameScreen.scrollX -= 5;
                                } else if (posX < Constants.SCROLL_MARGIN_X / 2) {
                                    posX += 5;
                                }
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else {
                                // Outside phase 1, the forward-aim frame is held on column 2.
                                walkIndex = 2;
                            }
                        }
                    } else if (game.key7Held || game.key1Held) {
                        // ── 후퇴 ──
                        tileY = (posY + crouchHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight;
                        tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        if (phase == 1) {
                            if (GameScreen.frameCount % 2 == 0 || GameScreen.frameCount % 2 == 0) {
                                switch (GameScreen.mode) {
                                    case 1:
                                        if (posX > 4) {
                                            posX -= 5;
                                            walkIndex++;
                                            walkIndex %= frameCount;
                                        }
                                        break;
                                    case 2: {
                                        if (posX > 4) {
                                            posX -= 5;
                                            walkIndex++;
                                            walkIndex %= frameCount;
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Outside phase 1, the backward-aim frame is held on column 0.
                            walkIndex = 0;
                        }
                    } else if (game.leftHeld) {
                        // ── 좌이동 ──
                        tileY = (posY + standHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight;
                        tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        if (GameScreen.frameCount % 2 == 0 || GameScreen.frameCount % 2 == 0) {
                            // In mode 1 the hero only moves on screen. In other modes the map
                            // scrolls back by 5 while the scrolled distance exceeds posX, and then
                            // the hero moves down to x 4. walkIndex advances even when movement is
                            // blocked.
                            if (GameScreen.mode == 1) {
                                if (posX > 4) posX -= 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else {
                                if (Math.abs(GameScreen.scrollX) - posX > 0) {
                                    GameScreen.scrollX += 5;
                                } else if (posX > 4) {
                                    posX -= 5;
                                }
                                walkIndex++;
                                walkIndex %= frameCount;
                            }
                        }
                        // Holding left zeroes frameCounter on every update, so the walking timer
                        // below never reaches 39 while left stays held.
                        frameCounter = 0;
                    }

                    // 바닥 확인
                    if (tileY >= GameScreen.tileMap.length) {
                        GameScreen.frameCount = 0;
                        game.loseLife();
                    } else if (!GameScreen.isSolid(tileX, tileY)) {
                        state = 5;
                    }
                } // STAND

                // ──────────────────────────────────────────
                // FALL
                // ──────────────────────────────────────────
                else if (state == 5) {
                    Math.abs(GameScreen.scrollY);
                    // Action 104, set by a repeated right or left press, keeps horizontal drift
                    // during the fall: forward poses scroll the map or step right by 2, and
                    // backward poses step left by 2 while x is above 6.
                    if (action == 104 && (pose == 5 || pose == 0 || pose == 1)) {
                        if (Math.abs(GameScreen.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                            GameScreen.scrollX -= 2;
                        } else if (posX < Constants.SCROLL_MARGIN_X / 2) {
                            posX += 2;
                        }
                    } else if (action == 104 && (pose == 7 || pose == 3 || pose == 2) && posX > 6) {
                        posX -= 2;
                    }

                    // Below y 100 the camera follows by scrolling 3 while more map lies below.
                    // Past y 140, an extra 15 comes off both scrollY and posY, pulling the hero up
                    // the screen; with scrollY at or below zero, this leaves its map position
                    // unchanged.
                    if (posY > 100) {
                        if (Math.abs(GameScreen.scrollY) + Constants.SCROLL_MARGIN_Y < game.viewHeight) {
                            GameScreen.scrollY -= 3;
                            if (posY > 140) {
                                GameScreen.scrollY -= 15;
                                posY -= 15;
                            }
                        } else {
                            posY += 3;
                        }
                    } else {
                        posY += 3;
                    }

                    // Probe one row below the row that contains the feet.
                    tileY = (posY + frameHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight + 1;
                    tileX = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                    if (tileY >= GameScreen.tileMap.length) {
                        game.loseLife();
                    } else if (GameScreen.isLedge(tileX, tileY)) {
                        if (action == 104) {
                            action = 2;
                        }
                        posX -= 3;
                    } else if (GameScreen.isSolid(tileX, tileY)) {
                        state = 2;
                        action = 2;
                        walkIndex = 2;
                        pose = nextPose;
                        posY  = tileY * GameScreen.tileHeight - frameHeight - Math.abs(GameScreen.scrollY);
                    }
                } // FALL

                // ==================== 공격 ====================
                if (game.fireHeld) {
                    // A bullet spawns on every update while fewer than three are counted, and
                    // beyond that only on every sixth GameScreen frame.
                    if (shotsInFlight < 3 || GameScreen.frameCount % 6 == 0) {
                        int spawnOffsetX = 0;
                        int spawnOffsetY = 0;

                        // Offsets place the muzzle relative to the frame's top-left corner. Lying
                        // uses half the lying height at the far or near edge by facing. Upright
                        // poses use fractions of the sheet sizes, where /3 and /8 turn a sheet
                        // width into one column or half of one jump column.
                        if (state == 7) {
                            // Lying poses other than 5 and 7 leave both offsets at 0.
                            switch (pose) {
                                case 5:
                                    spawnOffsetY = GameScreen.images[Constants.LYING].getHeight() / 2;
                                    spawnOffsetX = GameScreen.images[Constants.LYING].getWidth();
                                    break;
                                case 7:
                                    spawnOffsetY = GameScreen.images[Constants.LYING].getHeight() / 2;
                                    spawnOffsetX = 0;
                                    break;
                            }
                        } else {
                            switch (pose) {
                                case 0:
                                    spawnOffsetX = GameScreen.images[Constants.RAMBO_FUP].getWidth() / 3;
                                    spawnOffsetY = 2;
                                    break;
                                case 1:
                                    spawnOffsetX = GameScreen.images[Constants.RAMBO_FUP].getWidth() / 3;
                                    spawnOffsetY = 2 * GameScreen.images[Constants.RAMBO_FUP].getHeight() / 3;
                                    break;
                                case 2:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = 2 * GameScreen.images[Constants.RAMBO_FUP].getHeight() / 3;
                                    break;
                                case 3:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = 2;
                                    break;
                                case 4:
                                    spawnOffsetX = GameScreen.images[Constants.RAMBO_UP].getWidth() / 2;
                                    spawnOffsetY = -11;
                                    break;
                                case 5:
                                    spawnOffsetX = GameScreen.images[Constants.RAMBO_F].getWidth() / 3;
                                    spawnOffsetY = GameScreen.images[Constants.RAMBO_F].getHeight() / 2 - 6;
                                    break;
                                case 6:
                                    spawnOffsetX = GameScreen.images[Constants.RAMBO_JUMP].getWidth() / 8;
                                    spawnOffsetY = GameScreen.images[Constants.RAMBO_JUMP].getHeight() / 2;
                                    break;
                                case 7:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = GameScreen.images[Constants.RAMBO_F].getHeight() / 2 - 6;
                                    break;
                            }
                        }

                        // The bullet comes from a pool of ten slots indexed by spawnCountA and
                        // gets map coordinates (screen position minus scroll) and the current
                        // pose.
                        game.shotPool[GameScreen.spawnCountA].launch(
                                1,
                                -GameScreen.scrollX + posX + spawnOffsetX,
                                -GameScreen.scrollY + posY + spawnOffsetY,
                                pose);
                        game.playerShots.addElement(game.shotPool[GameScreen.spawnCountA]);
                        // Pre-increment then modulo, so the index cycles through the ten slots:
                        // from 9 it becomes 10 % 10, which is 0.
                        GameScreen.spawnCountA = ++GameScreen.spawnCountA % 10;
                        shotsInFlight++;
                    }
                }
            } catch (Exception e) {
                // An exception in movement or shooting is printed, and the timer and respawn code
                // below still runs.
                System.out.println("***********Exception ffffffffffffbo=" + e + "\n************");
            }

            // ==================== 애니메이션 카운터 ====================
            if (state == 4 || state == 11) {
                if (lastIndex != walkIndex) frameCounter = 0;
                lastIndex = walkIndex;
                frameCounter++;
                frameCounter %= 40;
                // Walking states leave update here, so the respawn and jump timer code below does
                // not run for them.
                if (frameCounter != 39) return;
                walkIndex = 2;
                state = 2;
                if (pose == 5 || pose == 0 || pose == 1) {
                    pose = 5;
                } else if (pose == 7 || pose == 3 || pose == 2) {
                    pose = 7;
                }
                return;
            }

            // The respawn test amounts to frameCount reaching 70. It then restarts invulnerability
            // with frameCount 0 and searches up to four columns, starting one column right of the
            // view's left edge, through rows 1 to 12 for a solid tile.
            if (state == 10) {
                // 일정 시간 후 서 있을 수 있는 바닥 위에 다시 등장
                try {
                    if (GameScreen.frameCount >= 100 || GameScreen.frameCount >= 70) {
                        state     = 2;
                        pose      = 5;
                        nextPose  = 5;
                        GameScreen.frameCount = 0;
                        invulnerable = true;
                        int startX = Math.abs(GameScreen.scrollX) / GameScreen.tileWidth + 1;
                        for (int m = 0; m < 4; m++) {
                            for (int n = 1; n < 13; n++) {
                                if (GameScreen.isSolid(startX, n)) {
                                    // The hero appears at the top of the view above that column in
                                    // state 2; the standing ground check on the next update turns
                                    // this into a fall if no floor is under the feet.
                                    posX = startX * GameScreen.tileWidth - Math.abs(GameScreen.scrollX);
                                    posY = 0;
                                    return;
                                }
                            }
                            startX++;
                        }
                    }
                } catch (Exception e) {
                    System.out.println("***********ExdddddddddddddddRambo=" + e + "\n************");
                }
                // If no column qualifies, the hero keeps its old x, but it is already standing and
                // invulnerable again.
                return;
            }

            // In jump states the counter restarts on each animFrame change, which gives the
            // four-update step traced earlier; the modulo 9 wraps it otherwise.
            if (state == 1 || state == 6 || state == 9) {
                if (lastIndex != animFrame) frameCounter = 0;
                lastIndex = animFrame;
                frameCounter %= 9;
            }

        } catch (Exception e) {
            System.out.println("***********ExceptiddddgfggggggggggggateRambo=" + e + "\n************");
        }
    } // update

    // ==================== 키 처리 ====================
    final void onKey(int keyCode) {
        // Input is ignored while waiting to respawn, and every key below applies only while
        // GameScreen.state is 102.
        if (state == 10) return;

        if (GameScreen.state == 102) {
            switch (keyCode) {
                // Each key has a negative code and a second code that share one handler. Right
                // always faces forward; from lying it only stands up, and in the air it only
                // changes facing.
                case -4:
                case 104: {
                    // 오른쪽
                    pose     = 5;
                    nextPose = 5;
                    if (state != 1 && state != 5 && state != 6 && state != 9) {
                        if (state == 7) {
                            // Standing up from lying lifts posY by the amount lying down added,
                            // keeping the feet on the same line: with frameHeight 40 and
                            // lyingHeight 16, that is 24 pixels.
                            posY -= (frameHeight - lyingHeight);
                            prevState = state;
                            state = 2;
                            return;
                        }
                        game.rightHeld = true;
                        game.leftHeld  = false;
                        frameCounter   = 0;
                        prevState      = state;
                        state          = 4;
                        // A second right press while already walking forward sets action 104,
                        // which the fall branch uses to keep drifting.
                        if (prevState == 4) {
                            action = 104;
                            return;
                        }
                    }
                    break;
                }

                case -3:
                case 102: {
                    // 왼쪽
                    pose     = 7;
                    nextPose = 7;
                    if (state == 7) {
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    if (state != 1 && state != 5 && state != 6 && state != 9) {
                        game.leftHeld  = true;
                        game.rightHeld = false;
                        frameCounter   = 0;
                        prevState      = state;
                        state          = 11;
                        // A second left press while already walking back sets action 104 in the
                        // same way.
                        if (prevState == 11) {
                            action = 104;
                            return;
                        }
                    }
                    break;
                }

                case -2:
                case 98: {
                    // 아래: 엎드리기 / 아래 층으로 내려가기
                    if (state == 7) {
                        int colTile = 0;
                        int rowTile = 0;
                        rowTile = (posY + lyingHeight + Math.abs(GameScreen.scrollY)) / GameScreen.tileHeight + 1;
                        colTile = (posX - GameScreen.scrollX + frameWidth / 2) / GameScreen.tileWidth;
                        for (int solidRow = rowTile + 1; solidRow < GameScreen.tileMap.length; solidRow++) {
                            try {
                                if (GameScreen.isSolid(colTile, solidRow)) {
                                    posY += GameScreen.tileHeight;
                                    prevState = state;
                                    state = 5;
                                    action = 101;
                                    return;
                                }
                            } catch (Exception e) {
                                System.out.println("exception in KeyPressed KEY_JUMP = " + e);
                            }
                        }
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    // Lying down from standing or walking maps aim poses to their plain facing and
                    // lowers posY by frameHeight minus lyingHeight, so the shorter image rests on
                    // the same ground.
                    if (state == 2 || state == 4) {
                        frameCounter = 0;
                        prevState = state;
                        if (pose == 3 || pose == 2) {
                            pose = 7;
                        } else if (pose == 0 || pose == 1) {
                            pose = 5;
                        } else if (pose == 4 || pose == 6) {
                            pose = nextPose;
                        }
                        state = 7;
                        posY += (frameHeight - lyingHeight);
                        return;
                    }
                    // Down in the air only switches to the jump pose.
                    if (state == 1 || state == 6 || state == 9) {
                        pose = 6;
                        return;
                    }
                    break;
                }

                case -1:
                case 103: {
                    // 위: 점프
                    if (state == 7) {
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    if (state != 1 && state != 5 && state != 6 && state != 9) {
                        if (!game.rightHeld && !game.key3Held && !game.key9Held) {
                            if (!game.leftHeld && !game.key7Held && !game.key1Held) {
                                jumpStart = posY + Math.abs(GameScreen.scrollY);
                                prevState = state;
                                state     = 1;
                                action    = 102;
                                return;
                            }
                            nextPose  = 7;
                            jumpStart = posY + Math.abs(GameScreen.scrollY);
                            prevState = state;
                            state     = 9;
                            action    = 102;
                            return;
                        }
                        jumpStart = posY + Math.abs(GameScreen.scrollY);
                        prevState = state;
                        state     = 6;
                        action    = 102;
                        nextPose  = 5;
                        return;
                    }
                    break;
                }

                case 22:
                case 116: {
                    // 위 조준
                    if (state != 2 && state != 1 && state != 5 && state != 6 && state != 9) {
                        if (state == 7) {
                            posY -= (frameHeight - lyingHeight);
                            prevState = state;
                            state = 2;
                            return;
                        }
                        break;
                    }
                    pose = 4;
                    return;
                }

                case Canvas.KEY_POUND:
                case 106: {
                    // 앞으로 점프
                    try {
                        // A forward jump can start from standing, walking or lying; unlike the up
                        // key, it does not first stand the hero up from lying.
                        if (state != 1 && state != 5 && state != 6 && state != 9) {
                            pose      = 5;
                            jumpStart = posY + Math.abs(GameScreen.scrollY);
                            prevState = state;
                            state     = 6;
                            action    = 102;
                            nextPose  = 5;
                        }
                    } catch (Exception _e) { }
                    return;
                }

                case Canvas.KEY_STAR:
                case 117: {
                    // 뒤로 점프
                    try {
                        // A backward jump is refused while any forward flag is held.
                        if (state != 1 && state != 5 && state != 6 && state != 9
                                && !game.rightHeld
                                && !game.key3Held
                                && !game.key9Held) {
                            pose      = 7;
                            nextPose  = 7;
                            jumpStart = posY + Math.abs(GameScreen.scrollY);
                            prevState = state;
                            state     = 9;
                            action    = 102;
                        }
                    } catch (Exception _e) { }
                    return;
                }

                case Canvas.KEY_NUM1:
                case 114: {
                    // 뒤 위 조준 이동
                    if (state == 7) return;
                    pose     = 3;
                    nextPose = 7;
                    if (state != 1 && state != 5 && state != 6 && state != 9 && state != 10) {
                        game.key1Held = true;
                        if (posX >= 6) {
                            posX -= 4;
                        }
                        prevState = state;
                        state     = 11;
                        action    = 105;
                        pose      = 3;
                        return;
                    }
                    break;
                }

                case Canvas.KEY_NUM3:
                case 121: {
                    // 앞 위 조준 이동
                    if (state == 7) {
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    pose     = 0;
                    nextPose = 5;
                    // Forward-aim walking can start only from standing or walking forward; in any
                    // other state, only the pose and nextPose change.
                    if (state != 4 && state != 2) {
                        break;
                    }
                    game.key3Held = true;
                    prevState     = state;
                    state         = 4;
                    action        = 105;
                    return;
                }

                case Canvas.KEY_NUM5:
                case 109: {
                    // 사격 토글
                    game.fireHeld = !game.fireHeld;
                    return;
                }

                case Canvas.KEY_NUM7:
                case 118: {
                    // 뒤 아래 조준 이동
                    if (state == 7) return;
                    pose     = 2;
                    nextPose = 7;
                    if (state != 1 && state != 5 && state != 6 && state != 9 && state != 10) {
                        game.key7Held = true;
                        prevState     = state;
                        state         = 11;
                        action        = 106;
                        pose          = 2;
                        return;
                    }
                    break;
                }

                case Canvas.KEY_NUM9:
                case 110: {
                    // 앞 아래 조준 이동
                    if (state == 7) {
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
                    // key9Held is set before the state check, so it stays set even when the walk
                    // does not start.
                    game.key9Held = true;
                    pose      = 1;
                    nextPose  = 5;
                    if (state != 4 && state != 2) {
                        break;
                    }
                    prevState = state;
                    state     = 4;
                    action    = 106;
                    break;
                }
            }
        }
    } // onKey

    /**
     * Screen coordinates of the frame's top-left corner; the map position is posX minus
     * GameScreen.scrollX and posY plus |scrollY|.
     */
    static int posX = 100;
    static int posY = 0;

    /**
     * Acts only while music is playing: it flags the session as exiting, stops sound, calls
     * accumulateTime and submitScore, then clears musicPlaying so later calls do nothing. Any
     * exception in those calls is swallowed.
     */
    private static void resetGame() {
        if (Settings.musicPlaying) {
            try {
                Session.exiting = true;
                GameScreen.instance.soundManager.stop();
                GameScreen.instance.accumulateTime();
                GameScreen.instance.submitScore();
                Settings.musicPlaying = false;
            } catch (Exception _e) { }
        }
    }
}
