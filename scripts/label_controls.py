#!/usr/bin/env python3
"""Scan: gives each clickable control whose face is placeholder art a word that says what it does, and
makes the text of the layouts readable on the placeholder behind it.

A control is clickable when the code sets a click listener on it (a view found by its id, a `case R.id.x`
of a click switch, BaseQuickAdapter's addOnClickListener) or its layout marks it clickable or onClick.
Its face is placeholder art when it shows no text: an ImageView/ImageButton that shows no content (nothing
loads a picture, avatar or cover into it), a View, a Button or TextView with no text that the code sets,
a layout with no text inside. Backdrops and list rows (CONTENT, SKIP) stay. Its word is its
contentDescription, else the word read from the code around it (OVERRIDES: the screen it opens, what its
listener does), else the word of a part of its id (WORDS), else a short Chinese comment where the code
handles it, else 返回 where its listener finishes the screen.
- Where the code casts it to nothing narrower than TextView, the view becomes (or stays) a TextView whose
  text is the word, on its old face.
- Where the code needs an ImageView, its placeholder PNGs carry the word: the ones its layout and its code
  show on it are redrawn with the word (by scripts/WordPng.java, in the CJK font of Robolectric's native
  runtime, into res/drawable-xxhdpi at the same size in dp); art the code sets for a state carries the
  state's word (STATE_WORDS); a layout's use of a PNG shared with other meanings gets a labelled copy; a
  face of plain colour gets a transparent src that carries the word.
- A layout with no image inside gets a label child that takes no touch.
- A text whose colour can't be read on the background the layout puts behind it gets a readable colour.
Run after a build (the font comes from the local Maven repository):
    python3 scripts/label_controls.py          (-n lists the controls, their words and the unreadable texts)
It is idempotent: a control that got its word has text or a labelled face, and is left as it is."""
import glob, os, re, subprocess, sys

TOP = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(TOP, 'src', 'main', 'res')
JAVA = os.path.join(TOP, 'src', 'main', 'java')
ANDROID = 'android:'


class Node:
    def __init__(self, path, tag, attrs, span, closed, parent):
        self.path, self.tag, self.attrs, self.span, self.closed, self.parent = path, tag, attrs, span, closed, parent
        self.children, self.end_span = [], None

    def get(self, name):
        return self.attrs.get(ANDROID + name)

    def id(self):
        m = re.match(r'@\+?id/(\w+)', self.get('id') or '')
        return m.group(1) if m else None

    def walk(self):
        yield self
        for c in self.children:
            yield from c.walk()


TOKEN = re.compile(r'<!--.*?-->|<\?.*?\?>|<(/?)([\w.:-]+)((?:\s+[\w:.-]+\s*=\s*"[^"]*")*)\s*(/?)>', re.S)
ATTR = re.compile(r'([\w:.-]+)\s*=\s*"([^"]*)"')


def parse(path):
    text = open(path, encoding='utf-8').read()
    root, stack = None, []
    for m in TOKEN.finditer(text):
        if m.group(2) is None:
            continue
        if m.group(1):
            stack.pop().end_span = m.span()
            continue
        node = Node(path, m.group(2), dict(ATTR.findall(m.group(3))), m.span(), bool(m.group(4)),
                    stack[-1] if stack else None)
        if stack:
            stack[-1].children.append(node)
        else:
            root = node
        if not node.closed:
            stack.append(node)
    return text, root


def layouts():
    out = {}
    for path in sorted(glob.glob(os.path.join(RES, 'layout*', '*.xml'))):
        out[path] = parse(path)
    return out


CLS = r'([A-Z][\w.]*(?:<[\w.<>, ?]*>)?)'
ASSIGN = re.compile(r'(?<![\w.])(?:' + CLS + r'\s+)?(?<![\w.])([\w.]*\w)\s*=\s*(?:\(\s*' + CLS + r'\s*\)\s*)?(?:\w+(?:\(\))?\s*\.\s*)*'
                    r'(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)')
CAST = re.compile(r'\(\s*' + CLS + r'\s*\)\s*(?:\w+(?:\(\))?\s*\.\s*)*(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)')
DIRECT_CLICK = re.compile(r'(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)\s*\)?\s*\.setOn(?:Long)?ClickListener\(')
VAR_CLICK = re.compile(r'(?<![\w.])([\w.]*\w)\s*\.setOn(?:Long)?ClickListener\(')
DECL = re.compile(r'(?<![\w.])' + CLS + r'\s+(\w+)\s*(?=[;=,)])')
DECL_LIST = re.compile(r'(?<![\w.])' + CLS + r'\s+(\w+(?:\s*,\s*\w+)+)\s*;')
CASE = re.compile(r'case\s+R\.id\.(\w+)\s*:|getId\(\)\s*==\s*R\.id\.(\w+)|addOnClickListener\(([^;]*)\)')
SET_ART = re.compile(r'(?<![\w.])([\w.]*\w)\s*\.(setImageResource|setBackgroundResource|setImageDrawable|setBackgroundDrawable|setBackground)\(([^;]*)\)\s*;')
SET_ART_BY_ID = re.compile(r'(?:findViewById|getView)\(\s*R\.id\.(\w+)\s*\)\s*\)?\s*\.(setImageResource|setBackgroundResource|setImageDrawable|setBackgroundDrawable|setBackground)\(([^;]*)\)\s*;')
LOAD = re.compile(r'\.into\(|displayImage|setImageBitmap|setImageURI|loadImage|GlideUtil|ImageLoader|Glide\b|showImage|'
                  r'setImageUrl|load\w*Image|setImageByUrl|\bload\w*\(|BitmapFactory|Picasso|FrescoUtil|ImageUtil')
CHINESE = re.compile(r'[\u4e00-\u9fff]+')


class Java:
    """What the code tells of each id: casts, clicks, the art it sets, pictures loaded into it, comments."""

    def __init__(self):
        self.types, self.clicks, self.art, self.content, self.notes, self.bodies = {}, {}, {}, set(), {}, {}
        self.texts, self.bg_art, self.children, self.drawable_uses = set(), {}, set(), {}
        self.layouts = {}  # id -> layouts named by the files that click it
        sources = sorted(glob.glob(os.path.join(JAVA, '**', '*.java'), recursive=True))
        fields = {}  # a field found in one class may be clicked in a subclass: names that stand for one id
        for path in sources:
            for var, rid in re.findall(r'(?<![\w.])(m\w+)\s*=\s*(?:\([\w.]+\)\s*)?findViewById\(\s*R\.id\.(\w+)', open(path, encoding='utf-8', errors='replace').read()):
                fields.setdefault(var, set()).add(rid)
        self.fields = {var: rids for var, rids in fields.items() if len(rids) == 1}
        for path in sources:
            self.read(path)
        for path in glob.glob(os.path.join(TOP, 'src', 'test', 'java', '**', '*.java'), recursive=True):
            self.read(path, tests=True)  # the types tests cast to

    def read(self, path, tests=False):
        text = open(path, encoding='utf-8', errors='replace').read()
        lines = text.split('\n')
        own_layouts = set(re.findall(r'R\.layout\.(\w+)', text))
        declared = {}
        for t, name in DECL.findall(text):
            declared.setdefault(name, set()).add(t.split('<')[0].split('.')[-1])
        for t, names in DECL_LIST.findall(text):
            for name in re.split(r'\s*,\s*', names):
                declared.setdefault(name, set()).add(t.split('<')[0].split('.')[-1])
        var_ids = {var: set(rids) for var, rids in getattr(self, 'fields', {}).items() if var in text and var not in declared}
        for decl, var, cast, rid in ASSIGN.findall(text):
            name = var.split('.')[-1]
            var_ids.setdefault(name, set()).add(rid)
            for t in [decl, cast] + list(declared.get(name, ())):
                if t:
                    self.types.setdefault(rid, set()).add(t.split('<')[0].split('.')[-1])
        for cast, rid in CAST.findall(text):
            self.types.setdefault(rid, set()).add(cast.split('<')[0].split('.')[-1])
        if tests:
            return
        clicked = set()
        for m in DIRECT_CLICK.finditer(text):
            clicked.add((m.group(1), m.start()))
        for m in VAR_CLICK.finditer(text):
            for rid in var_ids.get(m.group(1).split('.')[-1], ()):
                clicked.add((rid, m.start()))
        listens = 'setOnClickListener' in text or 'addOnClickListener' in text
        for m in CASE.finditer(text):
            if not listens:
                break
            for rid in ([m.group(1) or m.group(2)] if not m.group(3) else re.findall(r'R\.id\.(\w+)', m.group(3))):
                clicked.add((rid, m.start()))
        for rid, pos in clicked:
            self.clicks.setdefault(rid, set()).add(path)
            self.layouts.setdefault(rid, []).append(frozenset(own_layouts))
            self.bodies.setdefault(rid, []).append(text[pos:pos + 700])
        for stmt in re.split(r'[;{}]', text):
            if LOAD.search(stmt):
                for name in set(re.findall(r'\w+', stmt)) & set(var_ids):
                    if not re.search(r'\b' + name + r'\s*\.\s*set\w*Listener', stmt):
                        self.content.update(var_ids[name])
        for m in re.finditer(r'(?<![\w.])([\w.]*\w)\s*\.set(?:Text|Hint)\(', text):
            self.texts.update(var_ids.get(m.group(1).split('.')[-1], ()))
        for name, rids in var_ids.items():  # handed to a method, which may set its text
            if re.search(r'(?<!\badd)(?<!\bremove)(?<!expandHitArea)(?<!showAtLocation)(?<!showAsDropDown)\(\s*[^;()]*?(?<![\w.])(?:\w+\.)?' + name + r'\s*[,)]', text):
                self.texts.update(rids)
        for a, b in re.findall(r'R\.id\.(\w+)\s*\)\s*\)?\s*\.set(?:Text|Hint)\(|set(?:Text|Hint)\(\s*R\.id\.(\w+)', text):
            self.texts.add(a or b)
        followed = []  # the spans of R.drawable set on a known view
        for m in list(SET_ART.finditer(text)) + list(SET_ART_BY_ID.finditer(text)):
            rids = var_ids.get(m.group(1).split('.')[-1], ()) if m.re is SET_ART else [m.group(1)]
            art = self.art if 'Image' in m.group(2) else self.bg_art
            if rids:
                followed.append(m.span(3))
            for d in re.findall(r'R\.drawable\.(\w+)', m.group(3)):
                for rid in rids:
                    art.setdefault(rid, set()).add(d)
                    self.drawable_uses.setdefault(d, set()).add(rid)
        for m in re.finditer(r'R\.drawable\.(\w+)', text):
            if not any(a <= m.start() < b for a, b in followed):
                self.drawable_uses.setdefault(m.group(1), set()).add(None)  # set where the scan can't follow
        for m in re.finditer(r'(?<![\w.])([\w.]*\w)\s*\.\s*(?:getChildAt|getChildCount|removeViewAt)\(', text):
            self.children.update(var_ids.get(m.group(1).split('.')[-1], ()))
        # comments where an id is found, clicked or declared
        for i, line in enumerate(lines):
            comment = re.search(r'//(.*)|/\*(.*?)\*/', line)
            above = lines[i - 1].strip() if i else ''
            if not comment and above.startswith('//'):
                comment = re.search(r'//(.*)', above)
            if not comment:
                continue
            said = ''.join(CHINESE.findall(' '.join(g for g in comment.groups() if g)))
            if not said:
                continue
            for rid in re.findall(r'R\.id\.(\w+)', line):
                self.notes.setdefault(rid, []).append(said)
            m = VAR_CLICK.search(line) or re.search(r'\b(\w+)\s*;', line)
            if m:
                for rid in var_ids.get(m.group(1).split('.')[-1], ()):
                    self.notes.setdefault(rid, []).append(said)


TEXT_TAG = re.compile(r'(Text|Button|CheckBox|Switch|Chronometer)(View)?$')
LAYOUT_TAGS = ('View', 'LinearLayout', 'RelativeLayout', 'FrameLayout')
IMAGE_TAG = re.compile(r'Image(View|Button)?$|PhotoView$|GifImageView$')


def short(tag):
    return tag.split('.')[-1]


def is_text(node):
    t = short(node.tag)
    return bool(TEXT_TAG.search(t)) and not IMAGE_TAG.search(t)


def shows_text(node, java):
    """The node or a view inside it shows a text: its own, a hint, or one the code sets."""
    for n in node.walk():
        if is_text(n) and (n.get('text') or n.get('hint') or n.id() in java.texts):
            return True
        if short(n.tag) == 'include' or (n is not node and n.id() in java.content):
            return True
    return False


def candidates(files, java):
    """(node, word sources) for each clickable control whose face shows no text and no content."""
    by_id, includes = {}, {}
    for path, (text, root) in files.items():
        name = os.path.splitext(os.path.basename(path))[0]
        includes[name] = set(re.findall(r'layout="@layout/(\w+)"', text))
        for n in root.walk():
            if n.id():
                by_id.setdefault(n.id(), []).append((name, n))

    def closure(names):
        seen, todo = set(), list(names)
        while todo:
            n = todo.pop()
            if n not in seen:
                seen.add(n)
                todo.extend(includes.get(n, ()))
        return seen

    out = []
    for path, (text, root) in files.items():
        for n in root.walk():
            rid = n.id()
            marked = n.get('clickable') == 'true' or n.get('onClick')
            if not marked and rid not in java.clicks:
                continue
            if not marked:  # the layouts of the files that click it that hold the id, or any where one holds none
                named = set()
                for own in java.layouts.get(rid, ()):
                    mine = {name for name, _ in by_id[rid] if name in closure(own)}
                    named |= mine or {name for name, _ in by_id[rid]}
                if os.path.splitext(os.path.basename(path))[0] not in named:
                    continue
            if rid in java.bg_art and java.bg_art[rid] <= set(STATE_WORDS):  # its state art carries the words
                continue
            if rid in java.content or shows_text(n, java) or not (IMAGE_TAG.search(short(n.tag)) or is_text(n)
                                                                  or short(n.tag) in LAYOUT_TAGS):
                continue
            out.append(n)
    return out


# The words of an id's parts, first match wins: actions before the things they act on.
WORDS = [
    (r'resend|fail', '重发'), (r'noinfo|nonetwork|nodata|nonet', '刷新'), (r'mylocation', '定位'),
    (r'wxcircle', '朋友圈'), (r'qqzone', 'QQ空间'), (r'sina', '微博'), (r'wx|weixin', '微信'), (r'qq', 'QQ'),
    (r'clear|delpw\d*', '清除'), (r'del|delete|remove', '删除'), (r'cancel|cannel|cancle', '取消'),
    (r'quit|exit', '退出'), (r'close|dismiss', '关闭'), (r'minimize', '最小化'),
    (r'back|return|before|goback|backto|titleback', '返回'), (r'more|menu', '更多'), (r'gift', '礼物'),
    (r'share', '分享'), (r'danmu', '弹幕'), (r'addfollow|follow|attention|focus|care', '关注'), (r'fans', '粉丝'),
    (r'collect|collection', '收藏'), (r'search|hotsearch', '搜索'), (r'setting|settings', '设置'), (r'explain|help', '说明'),
    (r'send|rlsend', '发送'), (r'voice|sound', '声音'), (r'mute', '静音'), (r'emo|emoji|face', '表情'),
    (r'keyboard', '键盘'), (r'play|pause', '播放'), (r'zan|good|like', '点赞'), (r'comment', '评论'),
    (r'privatechat|chatprivate|chat|msg|message', '私信'), (r'switch', '切换'), (r'full', '全屏'),
    (r'landscape|orientation', '横屏'), (r'link|linkline|linkvideo', '连麦'), (r'screenshot', '截图'),
    (r'redpocket|redpack|redenvelope', '红包'), (r'noble', '贵族'), (r'vip|myvip', '会员'), (r'mall|shop', '商城'),
    (r'buycar', '购物车'), (r'rank|ranklist', '排行'), (r'notice', '公告'), (r'report', '举报'), (r'edit', '编辑'),
    (r'select|check|choose', '选择'), (r'music', '音乐'), (r'camera|camear|cammaer|takepic|record', '拍摄'),
    (r'upload', '上传'), (r'complete|finish|fnish|confirm|ok', '完成'), (r'beautify|beauty', '美颜'),
    (r'speed', '速度'), (r'clock', '倒计时'), (r'location', '位置'), (r'online', '观众'), (r'qr|twocode', '二维码'),
    (r'light', '闪光'), (r'sex', '性别'), (r'birthday', '生日'), (r'area', '地区'), (r'name', '昵称'),
    (r'sign', '签名'), (r'album|photoalbum', '相册'), (r'add|addfriend', '添加'), (r'live', '直播'),
]
FILLER = re.compile(r'点击|按钮|按键|事件|监听|的|图标|图片|控件|布局|界面|区域|入口|电脑|手机|整个|默认|设置是否|列表')


def tokens(rid):
    return [t.lower() for t in re.findall(r'[A-Z]{2,}(?![a-z])|[A-Z]?[a-z]+|\d+', rid)]


def word(node, java):
    """The word for a control, and where it was found."""
    rid = node.id() or ''
    cd = node.get('contentDescription') or ''
    if CHINESE.search(cd) and len(cd) <= 5:
        return cd, 'contentDescription'
    if rid in OVERRIDES:
        return OVERRIDES[rid], 'code'
    parts = tokens(rid)
    for pattern, w in WORDS:
        if any(re.fullmatch(pattern, t) for t in parts):
            return w, 'id'
    for note in java.notes.get(rid, []):
        short_note = FILLER.sub('', note)
        if 2 <= len(short_note) <= 4:
            return short_note, 'comment'
    for body in java.bodies.get(rid, []):
        head = body.split('case R.id', 2)[:2]
        if re.search(r'\bfinish\(\)', ''.join(head)):
            return '返回', 'finish()'
    return None, None


# Words read from the code around a control where its id alone does not tell (the screen it opens, what its
# listener does, the strings beside it).
OVERRIDES = {
    'SomeNotSeeLayout': '不给谁看', 'SomeSeeLayout': '给谁看', 'allSeeLayout': '公开', 'friendSeeLayout': '好友可见',
    'privateSeeLayout': '私密', 'addFriendBtnLayout': '加好友', 'addfriend_layout': '加好友', 'sv_add_friend_layout': '加好友',
    'addFriend_setting': '加好友', 'phone_contact_setting': '通讯录', 'addGroup_layout': '建群', 'add_dynamic_btn': '发动态',
    'allChangeTV': '全部兑换', 'apply_tv': '申请', 'bt_campaign_open': '活动', 'btnLeft': '返回', 'textLeft': '返回',
    'btnRight_contacts': '添加', 'btn_ar': '道具', 'btn_gif': '动图', 'btn_logo': '水印', 'btn_reverse': '特效',
    'btn_myskin': '皮肤', 'btn_to_T': '兑换T币', 'btn_to_TB': '兑换', 'btn_to_money': '提现',
    'btn_bound': '绑定', 'change_bound': '更换', 'btn_checking': '审核中', 'btn_checkfail': '重新绑定',
    'collect_noInfo_bg': '刷新', 'layout_no_dynamic': '刷新', 'confirm_closeLink_layout': '确定',
    'close_linkVideo_layout': '断开', 'copyTx': '复制', 'hind_gift_layout': '屏蔽礼物', 'imageDelPw1': '清除',
    'imageDelPw2': '清除', 'imageDelPw3': '清除', 'image_del': '清除', 'search_delete': '清除', 'imgBtnRight': '更多',
    'imgBtnRight1': '分享', 'img_sellgood': '橱窗', 'img_shoped': '编辑', 'img_shoptop': '置顶',
    'iv_bankcard_realname': '说明', 'iv_click': '打开', 'iv_to_audio': '转语音', 'img_sound_fnish': '完成',
    'iv_cut_music_complete': '完成', 'iv_select_video_cover': '封面', 'iv_select_video_effect': '特效',
    'iv_shop_multifunction': '更多', 'jc_shrink': '返回', 'landScape_gift_selectLayout': '数量', 'layout_gift_count': '数量',
    'layout_earnings': '收入', 'layout_expend': '支出', 'layout_exchange_tb': '兑换T币', 'layout_get_slivercoin': '赚银币',
    'layout_my_bank_card': '银行卡', 'layout_withdraw_deposit_slivercoin': '提现', 'layout_taguser': '用户',
    'layout_whocansee': '谁可以看', 'share_layout_whocansee': '谁可以看', 'share_dynamic_location_layout': '位置',
    'shareLocationLayout': '共享位置', 'layout_zqb': '赚钱', 'll_bill': '账单', 'movieSeeLayout': '收益',
    'showBalanceLayout': '收入', 'purchaseBtn': '充值', 'll_stage_property': '道具', 'll_startlive': '开播',
    'll_cammaer': '翻转', 'll_cut': '剪音乐', 'll_select_music': '选音乐', 'll_sound': '配音', 'view_sound_bg': '完成',
    'live_switch_checkbox': '提醒', 'login_area': '资料', 'modifyInfoTV': '编辑资料', 'msgListLayout': '聊天记录',
    'noAddNoticeBtn': '免打扰', 'num_status_area': '动态', 'statusNumLayout': '动态', 'man_bt': '男', 'woman_bt': '女',
    'sexAllLayout': '全部', 'sexManLayout': '男', 'sexWoManLayout': '女', 'time1Layout': '30分钟内', 'time2Layout': '3小时内',
    'time3Layout': '3天内', 'page_left_img': '上一页', 'page_right_img': '下一页', 'phonelive_person_video': '视频',
    'pc_collect_layout': '关注', 'pclive_landscape_danmu_close': '关弹幕', 'pclive_landscape_danmu_open': '开弹幕',
    'photoOnline_layout': '在线图库', 'takepic_layout': '拍照', 'twocode_layout': '扫码', 'registerBtn': '注册',
    'register_again_btn': '重新认证', 'register_again_tv': '重新认证', 'rl_bankcard_bank': '选择银行', 'rl_phone': '电话',
    'selectTabLayout': '分类', 'service_room_exitbtn': '退出', 'set_manager_checkbox': '管理员',
    'set_msgok': '接受并提示', 'set_msg_accept': '接受不提示', 'set_msgno': '屏蔽消息', 'setNoSeeLayout': '不看他',
    'setNoSeeSelfLayout': '不让他看', 'suggest_pay_rl': '支付', 'suggest_video_rl': '视频', 'suggest_account_rl': '账号',
    'suggest_other_rl': '其他', 'sv_add_notice_layout': '提醒', 'timeFilterLayout': '时间特效', 'lookFilterLayout': '滤镜',
    'title_layout_one': '淘宝', 'title_layout_two': '京东', 'title_layout_three': '天猫', 'title_layout_four': '小程序',
    'title_layout_five': '其他', 'tv_bigeye': '大眼', 'tv_buffing': '磨皮', 'tv_free': '免费', 'tv_nofree': '收费',
    'tv_ready': '确定', 'tv_insert': '添加', 'tv_result': '完成', 'tv_selecvideo': '选视频', 'unbind_blackuser_layout': '移出黑名单',
    'up_down_menu': '展开', 'user_pic_layout': '头像', 'yf_music_use_layout': '使用', 'other_noble': '其它贵族',
    'liveTypeTV': '预约', 'iv_rlsend': '发送', 'ib_switch': '切换', 'll_sendlayout': '评论', 'rightLayoutHasNoticeIV': '已关注', 'img_zqbgif': '赚钱', 'img_fistpagemore': '更多',
}
# Art that the code sets for a state of a control: the word of the state, wherever the art is shown.
STATE_WORDS = {
    'yf_music_play_icon': '播放', 'yf_music_pause_icon': '暂停', 'icon_video_replay': '重播', 'chat_bottom_emo': '表情',
    'chat_bottom_keyboard': '键盘', 'chat_bottom_keyboard_gray': '键盘', 'advertisenmentclose': '关闭',
    'advertisenmentopen': '展开', 'clear_group_announce_bg': '删除', 'img_follow': '关注', 'img_finish': '已关注',
    'sv_zan_not': '点赞', 'sv_zan_has': '已赞', 'userinfo_down': '收起', 'userinfo_up': '展开',
    'icon_switch_landscape': '横屏', 'icon_switch_port': '竖屏', 'my_sendimage_picture_unselected': '选择',
    'my_sendimage_pictures_selected': '已选', 'img_draft_box_select': '选择', 'img_draft_box_selected': '已选',
    'chat_contacts_icon': '资料', 'chat_group_icon': '群资料', 'img_im_mute_open': '静音', 'img_im_mute_close': '静音', 'img_im_big_sound_open': '免提', 'img_im_big_sound_close': '免提',
    'icon_preview_not': '预约', 'icon_priview_has': '已预约', 'image_show_no_notice': '关注', 'image_show_has_notice': '已关注',
}
# Clickable areas that show content (list rows, pictures, video) or take a tap anywhere to close a popup.
CONTENT = {
    'adtext', 'commercetext', 'currentAnchorImage', 'anchor_headpic', 'dynamic_list_item_gv3_layout', 'layout_dynamic_list_item',
    'layout_comment_header_itme1', 'layout_comment_header_itme2', 'layout_comment_header_itme3', 'layout1', 'layout2',
    'll_huati', 'recentaccess_layout', 'user_dynamic_layout', 'star_rank_item_layout', 'richer_ranklist_num1_layout',
    'richer_ranklist_num2_layout', 'richer_ranklist_num3_layout', 'star_ranklist_num1_layout', 'star_ranklist_num2_layout',
    'star_ranklist_num3_layout', 'yf_music_select_item', 'rl_online', 'money_count_layout', 'imageView', 'id_item_image',
    'videoLayout', 'my_rlpopwindsend', 'rr_zong', 'll_zong', 'infoLayout',
}


def png_info(path):
    """Width, height and the corner pixel (ARGB) of a PNG: the placeholder's own colour."""
    import struct, zlib
    data = open(path, 'rb').read()
    w, h, depth, kind = struct.unpack('>IIBB', data[16:26])
    pos, idat, palette = 8, b'', None
    while pos < len(data):
        n, t = struct.unpack('>I4s', data[pos:pos + 8])
        if t == b'IDAT':
            idat += data[pos + 8:pos + 8 + n]
        elif t == b'PLTE':
            palette = data[pos + 8:pos + 8 + n]
        pos += n + 12
    raw = zlib.decompress(idat)  # the first pixel of the first row is stored unchanged by every filter
    if kind == 6:
        r, g, b, a = raw[1:5]
    elif kind == 2:
        (r, g, b), a = raw[1:4], 255
    elif kind == 3:
        r, g, b = palette[3 * raw[1]:3 * raw[1] + 3]
        a = 255
    else:
        r = g = b = raw[1]
        a = raw[2] if kind == 4 else 255
    return w, h, (a << 24) | (r << 16) | (g << 8) | b


DENSITY = {'ldpi': 0.75, 'mdpi': 1, 'hdpi': 1.5, 'xhdpi': 2, 'xxhdpi': 3, 'xxxhdpi': 4}
OUT_DIR = os.path.join(RES, 'drawable-xxhdpi')  # labelled faces: three pixels a dp, the same size in dp


class Art:
    """The drawables of res/ and the colours the layouts name."""

    def __init__(self):
        self.files = {}
        for path in glob.glob(os.path.join(RES, 'drawable*', '*')):
            self.files.setdefault(os.path.splitext(os.path.basename(path))[0], []).append(path)
        self.colors = dict(re.findall(r'<color name="(\w+)">([^<]+)<', open(os.path.join(RES, 'values', 'colors.xml')).read()))

    def png(self, name):
        paths = [p for p in self.files.get(name, ()) if p.endswith('.png') and not p.endswith('.9.png')]
        base = re.fullmatch(r'(\w+?)(?:_[0-9a-f]{4})+', name)  # a labelled copy is drawn from its original
        return paths[0] if paths else self.png(base.group(1)) if base else None

    def colour(self, value):
        """ARGB of a background value, or None where it is no plain colour the scan can read."""
        if not value:
            return None
        if value.startswith('@color/'):
            value = self.colors.get(value[7:], '')
        if value in ('@android:color/white', '@android:color/black', '@android:color/transparent'):
            return {'white': 0xFFFFFFFF, 'black': 0xFF000000, 'transparent': 0}[value.split('/')[1]]
        m = re.fullmatch(r'#([0-9a-fA-F]{3,8})', value.strip())
        if m:
            h = m.group(1)
            if len(h) in (3, 4):
                h = ''.join(c * 2 for c in h)
            return int(h, 16) | (0xFF000000 if len(h) == 6 else 0)
        if value.startswith('@drawable/'):
            path = self.png(value[10:])
            if path:
                return png_info(path)[2]
            for p in self.files.get(value[10:], ()):
                m = re.search(r'<item>\s*<shape[^>]*>\s*<solid android:color="([^"]+)"|<item android:drawable="([^"]+)"\s*/>', open(p).read())
                if m:
                    return self.colour(m.group(1) or m.group(2))
        return None


def behind(node, art, own=True):
    """The colour drawn behind a node: its own background or the nearest one above it that covers."""
    n = node if own else node.parent
    while n is not None:
        c = art.colour(n.get('background'))
        if c is not None and (c >> 24) >= 0x80:
            return c
        n = n.parent
    return None


def ink(argb):
    r, g, b = (argb >> 16) & 255, (argb >> 8) & 255, argb & 255
    return 0xFF333333 if 0.299 * r + 0.587 * g + 0.114 * b > 140 else 0xFFFFFFFF


def contrast(a, b):
    """WCAG contrast ratio of two opaque colours."""
    def lum(c):
        ch = [((c >> s) & 255) / 255 for s in (16, 8, 0)]
        ch = [v / 12.92 if v <= 0.03928 else ((v + 0.055) / 1.055) ** 2.4 for v in ch]
        return 0.2126 * ch[0] + 0.7152 * ch[1] + 0.0722 * ch[2]
    la, lb = lum(a), lum(b)
    return (max(la, lb) + 0.05) / (min(la, lb) + 0.05)


def hexc(argb, attr=True):
    return ('#%08X' if attr else '%08X') % argb


PLAIN = 0xFFDDDDDD  # the face a word gets where nothing is drawn behind it


SKIP = {'parent', 'root', 'transparent', 'dipost', 'guide', 'main'}  # backdrops that take a tap anywhere


def hexname(word):
    return '_'.join('%x' % ord(c) for c in word)


class Plan:
    """The changes to the layouts and the PNGs that give the controls their words."""

    def __init__(self, files, java, art):
        self.files, self.java, self.art = files, java, art
        self.attrs, self.tags, self.kids = {}, {}, {}  # node -> {attr: value or None}, new tag, child text
        self.relabel = {}  # drawable -> {word: [(node, attr) or rid]}
        self.labels = set()  # (word, ink) of the transparent word PNGs
        self.report = set()

    def set(self, node, **attrs):
        self.attrs.setdefault(node, {}).update({k: v for k, v in attrs.items()})

    def give(self, node, w):
        t, rid = short(node.tag), node.id()
        if is_text(node):
            self.set(node, text=w)
            self.ink(node)
        elif IMAGE_TAG.search(t) or t == 'View':
            if not (self.java.types.get(rid, set()) - {'View', 'TextView'}) and t in ('ImageView', 'ImageButton', 'View'):
                self.to_text(node, w)
            elif t == 'GifImageView':  # decodes its drawables as GIFs, with a native library
                self.report.add('%s: %s, a GifImageView takes no label' % (rid, w))
            elif IMAGE_TAG.search(t):
                self.image(node, w)
            else:
                self.report.add('%s: %s is a %s' % (rid, w, '/'.join(sorted(self.java.types.get(rid)))))
        else:
            inside = [c for c in node.walk() if c is not node]
            texts = [c for c in inside if is_text(c) and short(c.tag) != 'EditText']
            images = [c for c in inside if IMAGE_TAG.search(short(c.tag)) and c.id() not in self.java.content]
            for c in images:
                if c.id() in OVERRIDES:  # a state of the control shown by an image of its own
                    self.give(c, OVERRIDES[c.id()])
            if texts:
                self.give(texts[0], w)
            elif images:
                self.give(images[0], w)
            elif rid in self.java.children:
                self.report.add('%s: %s, the code counts its children' % (rid, w))
            else:
                colour = behind(node, self.art)
                label = '<TextView android:layout_width="wrap_content" android:layout_height="wrap_content"%s android:padding="4dp" android:textSize="14sp" android:textColor="%s"%s android:text="%s" />' % (
                    ' android:layout_centerInParent="true"' if short(node.tag) == 'RelativeLayout' else ' android:layout_gravity="center"',
                    hexc(ink(colour or PLAIN)), '' if colour else ' android:background="%s"' % hexc(PLAIN), w)
                self.kids[node] = label

    def ink(self, node):
        colour = behind(node, self.art)
        if not node.get('textColor'):
            self.set(node, textColor=hexc(ink(colour or PLAIN)))
        if colour is None:
            self.set(node, background=hexc(PLAIN))

    def to_text(self, node, w):
        src = node.get('src')
        self.tags[node] = 'TextView'
        self.set(node, src=None, scaleType=None, adjustViewBounds=None, text=w)
        if not node.get('background') and src and self.art.colour(src) is not None:
            self.set(node, background=src)
        if not node.get('gravity'):
            self.set(node, gravity='center')
        if not node.get('textSize'):
            self.set(node, textSize='13sp')
        colour = self.art.colour((self.attrs[node].get('background') or node.get('background')))
        colour = colour if colour is not None and colour >> 24 >= 0x80 else behind(node, self.art, own=False)
        self.set(node, textColor=hexc(ink(colour or PLAIN)))
        if colour is None:
            self.set(node, background=hexc(PLAIN))

    def image(self, node, w):
        rid, src, bg = node.id(), node.get('src') or '', node.get('background') or ''
        m = re.fullmatch(r'@drawable/label_((?:[0-9a-f]+_)+)(dark|light)', src)
        if m:  # carries its word already
            self.labels.add((''.join(chr(int(h, 16)) for h in m.group(1).strip('_').split('_')), m.group(2)))
            return
        for d in self.java.art.get(rid, ()):
            self.relabel.setdefault(d, {}).setdefault(w, []).append(rid)
        if src.startswith('@drawable/') and self.art.png(src[10:]):
            self.relabel.setdefault(src[10:], {}).setdefault(w, []).append((node, 'src'))
            return
        if src:
            self.report.add('%s: %s, its face %s is no PNG' % (rid, w, src))
            return
        colour = behind(node, self.art)
        if colour is None:
            self.set(node, background=hexc(PLAIN))
        tone = 'dark' if ink(colour or PLAIN) == 0xFF333333 else 'light'
        self.labels.add((w, tone))
        self.set(node, src='@drawable/label_%s_%s' % (hexname(w), tone))

    def faces(self):
        """Relabels each drawable whose every use wants the same word; a layout's other uses get a copy."""
        refs = {}
        for path in glob.glob(os.path.join(RES, '*', '*.xml')):
            for d in re.findall(r'"@drawable/(\w+)"', open(path, encoding='utf-8').read()):
                refs[d] = refs.get(d, 0) + 1
        jobs = []
        for d, wants in sorted(self.relabel.items()):
            path = self.art.png(d)
            if not path:
                continue
            nodes = [r for uses in wants.values() for r in uses if not isinstance(r, str)]
            rids = {r for uses in wants.values() for r in uses if isinstance(r, str)}
            code = self.java.drawable_uses.get(d, set())
            if d in STATE_WORDS:
                jobs.append((d, path, STATE_WORDS[d]))
                continue
            if len(wants) == 1 and len(nodes) == refs.get(d, 0) and None not in code and code <= rids | {n.id() for n, _ in nodes}:
                jobs.append((d, path, next(iter(wants))))
                continue
            for w, uses in sorted(wants.items()):
                for use in uses:
                    if isinstance(use, str):
                        self.report.add('%s: %s, its face %s is shared with other uses' % (use, w, d))
                    else:
                        copy = '%s_%s' % (d, hexname(w)) if not re.search(r'_[0-9a-f]{4}$', d) else d
                        self.set(use[0], **{use[1]: '@drawable/' + copy})
                        jobs.append((copy, path, w))
        return jobs

    def write(self):
        jobs = self.faces()
        for path, (text, root) in self.files.items():
            edits = []
            for n in root.walk():
                if n in self.attrs or n in self.tags or n in self.kids:
                    edits += self.edit(text, n)
            for (a, b), new in sorted(edits, key=lambda e: e[0][0], reverse=True):
                text = text[:a] + new + text[b:]
            if edits:
                open(path, 'w', encoding='utf-8').write(text)
        lines, written = [], set()
        for d, source, w in jobs:
            pw, ph, colour = png_info(source)
            scale = 3 / DENSITY.get(os.path.basename(os.path.dirname(source)).split('-')[-1], 1)
            out = os.path.join(OUT_DIR, d + '.png')
            if out in written:
                continue
            written.add(out)
            lines.append('\t'.join([out, str(round(pw * scale)), str(round(ph * scale)), hexc(colour, False), hexc(ink(colour), False), w]))
        for w, tone in sorted(self.labels):
            colour = 0xFF333333 if tone == 'dark' else 0xFFFFFFFF
            lines.append('\t'.join([os.path.join(OUT_DIR, 'label_%s_%s.png' % (hexname(w), tone)), '96', '96', '00000000', hexc(colour, False), w]))
        jar = sorted(glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/nativeruntime-dist-compat/*/*.jar')))
        if lines:
            subprocess.run(['java', os.path.join(TOP, 'scripts', 'WordPng.java'), jar[-1], 'fonts/NotoSansCJK-Regular.ttc', 'CJK SC'],
                           input='\n'.join(lines) + '\n', text=True, check=True)
        for line in lines:  # a relabelled drawable leaves its old density's copy
            out = line.split('\t')[0]
            for p in self.art.files.get(os.path.splitext(os.path.basename(out))[0], ()):
                if p != out and os.path.exists(p):
                    os.remove(p)

    def edit(self, text, n):
        a, b = n.span
        tag = text[a:b]
        lines = tag.split('\n')
        sep = '\n' + re.match(r'\s*', lines[-1]).group(0) if len(lines) > 1 and lines[-1].strip().startswith('android:') else ' '
        for name, value in self.attrs.get(n, {}).items():
            pattern = re.compile(r'(\s+)android:%s\s*=\s*"[^"]*"' % name)
            if pattern.search(tag):
                tag = pattern.sub('' if value is None else lambda m: '%sandroid:%s="%s"' % (m.group(1), name, value), tag, count=1)
            elif value is not None:
                m = re.search(r'\s*/?>$', tag)
                tag = tag[:m.start()] + '%sandroid:%s="%s"' % (sep, name, value) + tag[m.start():]
        edits = []
        if n in self.tags:
            tag = '<' + self.tags[n] + tag[1 + len(n.tag):]
            if n.end_span:
                edits.append((n.end_span, '</%s>' % self.tags[n]))
        if n in self.kids:
            line_start = text.rfind('\n', 0, a) + 1
            indent = re.match(r'\s*', text[line_start:a]).group(0)
            if n.closed:
                tag = re.sub(r'\s*/>$', '>', tag) + '\n%s    %s\n%s</%s>' % (indent, self.kids[n], indent, self.tags.get(n, n.tag))
            else:
                edits.append(((n.end_span[0], n.end_span[0]), '    %s\n%s' % (self.kids[n], indent)))
        edits.append(((a, b), tag))
        return edits


def main():
    files, java, art = layouts(), Java(), Art()
    plan = Plan(files, java, art)
    found = candidates(files, java)
    for path, (text, root) in files.items():  # a state image inside a control that has its word already
        for n in root.walk():
            if n.id() in OVERRIDES and IMAGE_TAG.search(short(n.tag)) and n not in found and n.id() not in java.clicks:
                plan.give(n, OVERRIDES[n.id()])
    for n in found:
        if set(tokens(n.id() or '')) & SKIP or n.id() in CONTENT or (n.get('layout_width'), n.get('layout_height')) == ('match_parent', 'match_parent'):
            continue
        w, source = word(n, java)
        if '-n' in sys.argv:
            print('%-44s %-28s %-14s %s (%s)' % (os.path.basename(n.path), n.id(), short(n.tag), w, source))
        if w is None:
            plan.report.add('%s (%s): no word found' % (n.id(), os.path.basename(n.path)))
        else:
            plan.give(n, w)
    for path, (text, root) in files.items():  # text the layout puts on a background it can't be read on
        for n in root.walk():
            colour, under = art.colour(n.get('textColor') or '#212121'), behind(n, art)
            if 'Button' in n.tag and not n.get('background'):
                under = None  # a button draws its own face
            if is_text(n) and colour is not None and under is not None and contrast(colour, under) < 2:
                plan.set(n, textColor=hexc(ink(under)))
                if '-n' in sys.argv:
                    print('%-44s %-28s %s on %s' % (os.path.basename(path), n.id(), hexc(colour), hexc(under)))
    if '-n' not in sys.argv:
        plan.write()
    for line in sorted(plan.report):
        print(line, file=sys.stderr)


if __name__ == '__main__':
    main()
