#!/usr/bin/env python3
# Regenerates src/main/res/values/public.xml: every resource res/ defines keeps the id the first
# commit's R$ tables give it. Run after adding resources: python3 tools/genpublic.py
import os, re, subprocess, glob, xml.etree.ElementTree as ET
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
FIRST='812b5e96448890242de079970469679b50baf974'
files=subprocess.run(['git','ls-tree','-r','--name-only',FIRST],capture_output=True,text=True).stdout.split()
ids={}
for f in files:
    m=re.search(r'/R\$(\w+)\.java$',f)
    if not m: continue
    t=m.group(1)
    src=subprocess.run(['git','show',f'{FIRST}:{f}'],capture_output=True,text=True).stdout
    for n,v in re.findall(r'(?:int )?(\w+) = (-?(?:0x[0-9a-fA-F]+|\d+));',src):
        ids.setdefault((t,n),int(v,0))
defined=set()
for vf in glob.glob('src/main/res/values*/*.xml'):
    if vf.endswith('public.xml'): continue
    root=ET.parse(vf).getroot()
    for e in root:
        t=e.tag
        if t=='item': t=e.get('type')
        if t in ('string-array','integer-array','array'): t='array'
        if t=='declare-styleable': continue
        defined.add((t,e.get('name')))
for d in glob.glob('src/main/res/*/'):
    t=os.path.basename(d.rstrip('/')).split('-')[0]
    if t=='values': continue
    for f in os.listdir(d):
        defined.add((t,f.split('.')[0]))
out=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
for t,n in sorted(defined):
    v=ids.get((t,n.replace('.','_')))
    if v is not None:
        out.append(f'    <public type="{t}" name="{n}" id="0x{v & 0xffffffff:08x}" />')
out.append('</resources>')
open('src/main/res/values/public.xml','w').write('\n'.join(out)+'\n')
print(len(out)-3,'pinned of',len(defined))
