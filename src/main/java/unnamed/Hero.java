package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero {
    // --- 상태 변수 ---
    // state: 1 점프, 6 앞으로 점프, 9 뒤로 점프, 2 서기, 4 앞 이동, 11 뒤 이동, 5 낙하, 7 엎드림, 10 재등장 대기
    public static int state = 2;
    private int phase = 1;

    // action: 101 대기, 102 상승, 103 하강, 104~106 이동 중
    public static int action = 0;
    private static int prevState = 2;   // state 전환 시 이전 state 저장용
    // pose: 0 앞 위, 1 앞 아래, 2 뒤 아래, 3 뒤 위, 4 위, 5 앞, 6 점프, 7 뒤
    public static int pose = 5;
    public static int nextPose = 5;

    private int frameCounter = 0;

    private int jumpStart;
    private int animFrame;
    private int lastIndex;
    private int walkIndex = 0;
    public int drawCount;

    private Game game;

    private static boolean blink = false;

    public static boolean active = true;

    Hero(Game _game) {
        game = _game;
    }

    public final void reset() {
        posX        = 50;
        posY        = 0;
        drawCount   = 0;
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
    private static int frameCount = 3;   // 스프라이트 시트 가로 프레임 수
    public static int jumpWidth;
    public static int jumpHeight;
    private static int crouchWidth;
    private static int crouchHeight;
    private static int standHeight;
    public static int lyingWidth;
    public static int lyingHeight;

    public static void loadImages() {
        try {
            Game.images[Constants.RAMBO_F]          = Image.createImage("/rambo_f.png");
            Game.images[Constants.RAMBO_FUP]        = Image.createImage("/rambo_fup.png");
            Game.images[Constants.RAMBO_FDOWN]      = Image.createImage("/rambo_fdown.png");
            Game.images[Constants.RAMBO_UP]         = Image.createImage("/rambo_up.png");
            Game.images[Constants.RAMBO_JUMP]       = Image.createImage("/rambo_jump.png");
            Game.images[Constants.LYING]            = Image.createImage("/lying.png");
            Game.images[Constants.LYING_BACK]       = Image.createImage("/lying_back.png");
            Game.images[Constants.RAMBO_F_BACK]     = Image.createImage("/rambo_f_back.png");
            Game.images[Constants.RAMBO_FDOWN_BACK] = Image.createImage("/rambo_fdown_back.png");
            Game.images[Constants.RAMBO_FUP_BACK]   = Image.createImage("/rambo_fup_back.png");

            frameWidth     = Game.images[Constants.RAMBO_F].getWidth() / 3;
            frameHeight    = Game.images[Constants.RAMBO_F].getHeight();
            frameCount     = 3;
            jumpWidth      = Game.images[Constants.RAMBO_JUMP].getWidth() / 4;
            jumpHeight     = Game.images[Constants.RAMBO_JUMP].getHeight();
            crouchWidth    = Game.images[Constants.RAMBO_FUP].getWidth() / 3;
            crouchHeight   = Game.images[Constants.RAMBO_FUP].getHeight();
            Game.images[Constants.RAMBO_FDOWN].getWidth();
            Game.images[Constants.RAMBO_FDOWN].getHeight();
            Game.images[Constants.RAMBO_F].getWidth();
            standHeight    = Game.images[Constants.RAMBO_F].getHeight();
            lyingWidth     = Game.images[Constants.LYING].getWidth();
            lyingHeight    = Game.images[Constants.LYING].getHeight();
        } catch (Exception exp) {
            System.out.println("Error in constructor of GameThread while loading Image=" + exp);
        }
    }

    public static void unloadImages() {
        try {
            Game.images[Constants.RAMBO_F]          = null;
            Game.images[Constants.RAMBO_FUP]        = null;
            Game.images[Constants.RAMBO_FDOWN]      = null;
            Game.images[Constants.RAMBO_UP]         = null;
            Game.images[Constants.RAMBO_JUMP]       = null;
            Game.images[Constants.LYING]            = null;
            Game.images[Constants.LYING_BACK]       = null;
            Game.images[Constants.RAMBO_F_BACK]     = null;
            Game.images[Constants.RAMBO_FDOWN_BACK] = null;
            Game.images[Constants.RAMBO_FUP_BACK]   = null;
        } catch (Exception exp) {
            System.out.println("Error in constructor of GameThread while loading Image=" + exp);
        }
    }

    // ==================== paint ====================
    public final void paint(Graphics g) {
        if(active && blink || !active){
            switch (state) {
                case 1:
                case 6:
                case 9: {
                    g.setClip(posX, posY, jumpWidth, jumpHeight);
                    g.drawImage(Game.images[Constants.RAMBO_JUMP],
                            posX - animFrame * jumpWidth, posY, Graphics.TOP | Graphics.LEFT);
                    break;
                }
                case 5: {
                    g.setClip(posX, posY, frameWidth, frameHeight);
                    switch (pose) {
                        case 2:
                        case 3:
                        case 7:
                            g.drawImage(Game.images[Constants.RAMBO_F_BACK],
                                    posX - 1 * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(Game.images[Constants.RAMBO_F],
                                    posX - 1 * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    break;
                }
                case 7: {
                    g.setClip(posX, posY, lyingWidth, lyingHeight);
                    switch (pose) {
                        case 0:
                        case 1:
                        case 5:
                            g.drawImage(Game.images[Constants.LYING], posX, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                        default:
                            g.drawImage(Game.images[Constants.LYING_BACK], posX, posY, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                    break;
                }
                default: {
                    switch (state) {
                        case 2:
                            switch (pose) {
                                case 4: {
                                    g.setClip(posX, posY - 20,
                                            Game.images[Constants.RAMBO_UP].getWidth(),
                                            Game.images[Constants.RAMBO_UP].getHeight() + 20);
                                    g.drawImage(Game.images[Constants.RAMBO_UP],
                                            posX, posY + frameHeight, Graphics.BOTTOM | Graphics.LEFT);
                                    break;
                                }
                                case 7: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(Game.images[Constants.RAMBO_F_BACK],
                                            posX, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                default: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(Game.images[Constants.RAMBO_F],
                                            posX - walkIndex * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                            }
                            action = 101;
                            break;
                        case 4:
                        case 11:
                            switch (pose) {
                                case 0: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(Game.images[Constants.RAMBO_FUP],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 1: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(Game.images[Constants.RAMBO_FDOWN],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 2: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight - 1);
                                    g.drawImage(Game.images[Constants.RAMBO_FDOWN_BACK],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 3: {
                                    g.setClip(posX, posY, crouchWidth, crouchHeight);
                                    g.drawImage(Game.images[Constants.RAMBO_FUP_BACK],
                                            posX - walkIndex * crouchWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 5: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(Game.images[Constants.RAMBO_F],
                                            posX - walkIndex * frameWidth, posY, Graphics.TOP | Graphics.LEFT);
                                    break;
                                }
                                case 7: {
                                    g.setClip(posX, posY, frameWidth, frameHeight);
                                    g.drawImage(Game.images[Constants.RAMBO_F_BACK],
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
        System.gc();
    } // paint

    // ==================== update ====================
    public final void update() {
        frameCounter++;
        int tileX = 0;
        int tileY = 0;

        try {
            try {
                if (active && Game.frameCount >= 480 || Game.frameCount >= 120){
                    active = false;
                }
                if(active && Game.frameCount % 4 == 0) {
                    blink = !blink;
                }
                // ──────────────────────────────────────────
                // JUMP / JUMP_F / JUMP_B
                // ──────────────────────────────────────────
                if (state == 1 || state == 6 || state == 9) {

                    // 상승 / 낙하 처리
                    if (action == 102) {
                        if (posY < 50) {
                            if (Math.abs(Game.scrollY) > 3) Game.scrollY += 3;
                            else                             posY -= 3;
                        } else {
                            posY -= 3;
                        }
                    } else {
                        if (posY > 200) {
                            if (Math.abs(Game.scrollY) + Constants.SCROLL_MARGIN_Y < game.viewHeight) {
                                Game.scrollY -= 3;
                            } else {
                                posY += 3;
                            }
                        } else {
                            posY += 3;
                        }
                    }

                    // 전진/후퇴 이동
                    if (state == 6) {
                        if (Math.abs(Game.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                            Game.scrollX -= 2;
                        } else if (posX < Constants.SCROLL_MARGIN_X / 2 && !Settings.musicPlaying) {
                            posX += 2;
                        } else {
                            resetGame();
                        }
                    } else if (state == 9) {
                        switch (Game.mode) {
                            case 1:
                                if (posX > 4) posX -= 2;
                                break;
                            case 2:
                                if (Math.abs(Game.scrollX) - posX > 0) {
                                    if (posX < 40) Game.scrollX += 2;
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
                        tileY = (posY + jumpHeight / 2 + Math.abs(Game.scrollY)) / Game.TILE_HEIGHT + 1;
                        tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        if (tileY >= Game.tileMap.length) {
                            game.loseLife();
                            Game.frameCount = 0;
                        } else if (Game.isSolid(tileX, tileY)) {
                            state = 2;
                            walkIndex = 2;
                            pose = nextPose == 4 ? 5 : nextPose;
                            posY  = tileY * Game.TILE_HEIGHT - frameHeight - Math.abs(Game.scrollY);
                        }
                    } else if (Math.abs(Game.scrollY) + posY <= jumpStart - 45) {
                        action = 103;
                    }
                } // JUMP

                // ──────────────────────────────────────────
                // STAND / 앞 이동 / 뒤 이동
                // ──────────────────────────────────────────
                else if (state == 4 || state == 2 || state == 11) {
                    tileY = (posY + Math.abs(Game.scrollY) + standHeight) / Game.TILE_HEIGHT;
                    tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;

                    if (game.rightHeld) {
                        // ── 우이동 ──
                        tileY = (posY + standHeight + Math.abs(Game.scrollY)) / Game.TILE_HEIGHT;
                        tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        if (Game.frameCount % 2 == 0 || Game.frameCount % 2 == 0) {
                            if (posX < 50) {
                                posX += 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else if (Math.abs(Game.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                                Game.scrollX -= 5;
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
                        tileY = (posY + crouchHeight) / Game.TILE_HEIGHT;
                        tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        if (Game.frameCount % 2 == 0 || Game.frameCount % 2 == 0) {
                            if (phase == 1) {
                                if (posX < 50) {
                                    posX += 5;
                                } else if (Math.abs(Game.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                                    Game.scrollX -= 5;
                                } else if (posX < Constants.SCROLL_MARGIN_X / 2) {
                                    posX += 5;
                                }
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else {
                                walkIndex = 2;
                            }
                        }
                    } else if (game.key7Held || game.key1Held) {
                        // ── 후퇴 ──
                        tileY = (posY + crouchHeight) / Game.TILE_HEIGHT;
                        tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        if (phase == 1) {
                            if (Game.frameCount % 2 == 0 || Game.frameCount % 2 == 0) {
                                switch (Game.mode) {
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
                            walkIndex = 0;
                        }
                    } else if (game.leftHeld) {
                        // ── 좌이동 ──
                        tileY = (posY + standHeight + Math.abs(Game.scrollY)) / Game.TILE_HEIGHT;
                        tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        if (Game.frameCount % 2 == 0 || Game.frameCount % 2 == 0) {
                            if (Game.mode == 1) {
                                if (posX > 4) posX -= 5;
                                walkIndex++;
                                walkIndex %= frameCount;
                            } else {
                                if (Math.abs(Game.scrollX) - posX > 0) {
                                    Game.scrollX += 5;
                                } else if (posX > 4) {
                                    posX -= 5;
                                }
                                walkIndex++;
                                walkIndex %= frameCount;
                            }
                        }
                        frameCounter = 0;
                    }

                    // 바닥 확인
                    if (tileY >= Game.tileMap.length) {
                        Game.frameCount = 0;
                        game.loseLife();
                    } else if (!Game.isSolid(tileX, tileY)) {
                        state = 5;
                    }
                } // STAND

                // ──────────────────────────────────────────
                // FALL
                // ──────────────────────────────────────────
                else if (state == 5) {
                    Math.abs(Game.scrollY);
                    if (action == 104 && (pose == 5 || pose == 0 || pose == 1)) {
                        if (Math.abs(Game.scrollX) + Constants.SCROLL_MARGIN_X + 5 < game.mapPixelWidth) {
                            Game.scrollX -= 2;
                        } else if (posX < Constants.SCROLL_MARGIN_X / 2) {
                            posX += 2;
                        }
                    } else if (action == 104 && (pose == 7 || pose == 3 || pose == 2) && posX > 6) {
                        posX -= 2;
                    }

                    if (posY > 100) {
                        if (Math.abs(Game.scrollY) + Constants.SCROLL_MARGIN_Y < game.viewHeight) {
                            Game.scrollY -= 3;
                            if (posY > 140) {
                                Game.scrollY -= 15;
                                posY -= 15;
                            }
                        } else {
                            posY += 3;
                        }
                    } else {
                        posY += 3;
                    }

                    tileY = (posY + frameHeight + Math.abs(Game.scrollY)) / Game.TILE_HEIGHT + 1;
                    tileX = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                    if (tileY >= Game.tileMap.length) {
                        game.loseLife();
                    } else if (Game.isWall(tileX, tileY)) {
                        if (action == 104) {
                            action = 2;
                        }
                        posX -= 3;
                    } else if (Game.isSolid(tileX, tileY)) {
                        state = 2;
                        action = 2;
                        walkIndex = 2;
                        pose = nextPose;
                        posY  = tileY * Game.TILE_HEIGHT - frameHeight - Math.abs(Game.scrollY);
                    }
                } // FALL

                // ==================== 공격 ====================
                if (game.fireHeld) {
                    if (drawCount < 3 || Game.frameCount % 6 == 0) {
                        int spawnOffsetX = 0;
                        int spawnOffsetY = 0;

                        if (state == 7) {
                            switch (pose) {
                                case 5:
                                    spawnOffsetY = Game.images[Constants.LYING].getHeight() / 2;
                                    spawnOffsetX = Game.images[Constants.LYING].getWidth();
                                    break;
                                case 7:
                                    spawnOffsetY = Game.images[Constants.LYING].getHeight() / 2;
                                    spawnOffsetX = 0;
                                    break;
                            }
                        } else {
                            switch (pose) {
                                case 0:
                                    spawnOffsetX = Game.images[Constants.RAMBO_FUP].getWidth() / 3;
                                    spawnOffsetY = 2;
                                    break;
                                case 1:
                                    spawnOffsetX = Game.images[Constants.RAMBO_FUP].getWidth() / 3;
                                    spawnOffsetY = 2 * Game.images[Constants.RAMBO_FUP].getHeight() / 3;
                                    break;
                                case 2:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = 2 * Game.images[Constants.RAMBO_FUP].getHeight() / 3;
                                    break;
                                case 3:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = 2;
                                    break;
                                case 4:
                                    spawnOffsetX = Game.images[Constants.RAMBO_UP].getWidth() / 2;
                                    spawnOffsetY = -11;
                                    break;
                                case 5:
                                    spawnOffsetX = Game.images[Constants.RAMBO_F].getWidth() / 3;
                                    spawnOffsetY = Game.images[Constants.RAMBO_F].getHeight() / 2 - 6;
                                    break;
                                case 6:
                                    spawnOffsetX = Game.images[Constants.RAMBO_JUMP].getWidth() / 8;
                                    spawnOffsetY = Game.images[Constants.RAMBO_JUMP].getHeight() / 2;
                                    break;
                                case 7:
                                    spawnOffsetX = 0;
                                    spawnOffsetY = Game.images[Constants.RAMBO_F].getHeight() / 2 - 6;
                                    break;
                            }
                        }

                        game.shotPool[Game.spawnCountA].launch(
                                1,
                                -Game.scrollX + posX + spawnOffsetX,
                                -Game.scrollY + posY + spawnOffsetY,
                                pose);
                        game.playerShots.addElement(game.shotPool[Game.spawnCountA]);
                        Game.spawnCountA = ++Game.spawnCountA % 10;
                        drawCount++;
                    }
                }
            } catch (Exception e) {
                System.out.println("***********Exception ffffffffffffbo=" + e + "\n************");
            }

            // ==================== 애니메이션 카운터 ====================
            if (state == 4 || state == 11) {
                if (lastIndex != walkIndex) frameCounter = 0;
                lastIndex = walkIndex;
                frameCounter++;
                frameCounter %= 40;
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

            if (state == 10) {
                // 일정 시간 후 서 있을 수 있는 바닥 위에 다시 등장
                try {
                    if (Game.frameCount >= 100 || Game.frameCount >= 70) {
                        state     = 2;
                        pose      = 5;
                        nextPose  = 5;
                        Game.frameCount = 0;
                        active = true;
                        int startX = Math.abs(Game.scrollX) / Game.TILE_WIDTH + 1;
                        for (int m = 0; m < 4; m++) {
                            for (int n = 1; n < 13; n++) {
                                if (Game.isSolid(startX, n)) {
                                    posX = startX * Game.TILE_WIDTH - Math.abs(Game.scrollX);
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
                return;
            }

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
        if (state == 10) return;

        if (Game.state == 102) {
            switch (keyCode) {
                case -4:
                case 104: {
                    // 오른쪽
                    pose     = 5;
                    nextPose = 5;
                    if (state != 1 && state != 5 && state != 6 && state != 9) {
                        if (state == 7) {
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
                        rowTile = (posY + lyingHeight) / Game.TILE_HEIGHT + 1;
                        colTile = (posX - Game.scrollX + frameWidth / 2) / Game.TILE_WIDTH;
                        for (int solidRow = rowTile + 1; solidRow < Game.tileMap.length; solidRow++) {
                            try {
                                if (Game.isSolid(colTile, solidRow)) {
                                    posY += Game.TILE_HEIGHT;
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
                                jumpStart = posY + Math.abs(Game.scrollY);
                                prevState = state;
                                state     = 1;
                                action    = 102;
                                return;
                            }
                            nextPose  = 7;
                            jumpStart = posY + Math.abs(Game.scrollY);
                            prevState = state;
                            state     = 9;
                            action    = 102;
                            return;
                        }
                        jumpStart = posY + Math.abs(Game.scrollY);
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

                case 35:
                case 106: {
                    // 앞으로 점프
                    try {
                        if (state != 1 && state != 5 && state != 6 && state != 9) {
                            pose      = 5;
                            jumpStart = posY + Math.abs(Game.scrollY);
                            prevState = state;
                            state     = 6;
                            action    = 102;
                            nextPose  = 5;
                        }
                    } catch (Exception _e) { }
                    return;
                }

                case 42:
                case 117: {
                    // 뒤로 점프
                    try {
                        if (state != 1 && state != 5 && state != 6 && state != 9
                                && !game.rightHeld
                                && !game.key3Held
                                && !game.key9Held) {
                            pose      = 7;
                            nextPose  = 7;
                            jumpStart = posY + Math.abs(Game.scrollY);
                            prevState = state;
                            state     = 9;
                            action    = 102;
                        }
                    } catch (Exception _e) { }
                    return;
                }

                case 49:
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

                case 51:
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
                    if (state != 4 && state != 2) {
                        break;
                    }
                    game.key3Held = true;
                    prevState     = state;
                    state         = 4;
                    action        = 105;
                    return;
                }

                case 53:
                case 109: {
                    // 사격 토글
                    game.fireHeld = !game.fireHeld;
                    return;
                }

                case 55:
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

                case 57:
                case 110: {
                    // 앞 아래 조준 이동
                    if (state == 7) {
                        posY -= (frameHeight - lyingHeight);
                        prevState = state;
                        state = 2;
                        return;
                    }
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

    static int posX = 100;
    static int posY = 0;

    private static void resetGame() {
        if (Settings.musicPlaying) {
            try {
                Session.exiting = true;
                Game.instance.soundManager.stop3();
                Game.instance.accumulateTime();
                Game.instance.submitScore();
                Settings.musicPlaying = false;
            } catch (Exception _e) { }
        }
    }
}
