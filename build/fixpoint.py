#!/usr/bin/env python3
"""Fast compile check outside Maven (run from a checkout root after one `mvn -q generate-sources`).
  fixpoint.py errors [paths...]   compile src/main/java (+stubs) less build/exclude.txt, but with the given
                            paths (relative to src/main/java) put back in; print errors, grouped per file.
  fixpoint.py all [paths...]      put back every "does not compile yet" file (or only the given ones); Kotlin files
                            that fail are dropped until Kotlin compiles, so Java's errors show too; print all.
  fixpoint.py fixpoint            find the files that do not compile, rewrite the "does not compile yet"
                            section of build/exclude.txt with them (repeat until the rest compiles).
"""
import os,re,sys,subprocess,shutil,glob
ROOT=os.getcwd()
M2=os.path.expanduser('~/.m2/repository')
def jar(p): return os.path.join(M2,p)
KC=':'.join(jar(p) for p in ['org/jetbrains/kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar',
 'org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar','org/jetbrains/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar',
 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar','org/jetbrains/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar',
 'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar','org/jetbrains/annotations/13.0/annotations-13.0.jar',
 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar'])
W='/tmp/kc-'+re.sub(r'\W','_',ROOT)
def classpath():
    cpf=W+'/cp.txt'
    if not os.path.exists(cpf) or os.path.getmtime(cpf)<os.path.getmtime('pom.xml'):
        os.makedirs(W,exist_ok=True)
        subprocess.run(['mvn','-q','-B','dependency:build-classpath','-Dmdep.outputFile='+cpf+'.raw','-Dmdep.includeScope=compile'],check=True,stdout=subprocess.DEVNULL)
        cp=[p for p in open(cpf+'.raw').read().strip().split(':') if not p.endswith('.aar')]
        open(cpf,'w').write(':'.join(cp))
    return open(cpf).read().strip()+':'+ROOT+'/target/classes'
def excluded():
    ex=set()
    for l in open('build/exclude.txt'):
        l=l.strip()
        if l and not l.startswith('#'): ex.add(l)
    return ex
def kept():
    """The files left out for good: every listed path above the "Does not compile yet" section."""
    keep=set()
    for l in open('build/exclude.txt'):
        if l.startswith('# Does not compile yet'): break
        if l.strip() and not l.startswith('#'): keep.add(l.strip())
    return keep
def sources(ex):
    fs=[]
    for base in ['src/main/java']:
        for dp,dn,fn in os.walk(base):
            for f in fn:
                p=os.path.join(dp,f); rel=os.path.relpath(p,base)
                if f.endswith(('.java','.kt')) and rel not in ex: fs.append(p)
    for dp,dn,fn in os.walk('stubs'):
        for f in fn:
            if f.endswith(('.java','.kt')): fs.append(os.path.join(dp,f))
    fs+=glob.glob('target/generated-sources/r/**/*.java',recursive=True)
    return fs
def rel(p):
    p=os.path.relpath(os.path.abspath(p),ROOT)
    return p[len('src/main/java/'):] if p.startswith('src/main/java/') else p
def compile_all(fs):
    out=W+'/out'; shutil.rmtree(out,ignore_errors=True); os.makedirs(out)
    cp=classpath()
    open(W+'/kargs','w').write('\n'.join(['-no-stdlib','-no-reflect','-jvm-target','17','-Xnullability-annotations=@android.annotation:warn','-Xallow-kotlin-package','-nowarn','-cp',cp+':'+jar('org/jetbrains/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar'),'-d',out]+[os.path.abspath(f) for f in fs]))
    errs={}
    kts=[f for f in fs if f.endswith('.kt')]
    if kts:
        r=subprocess.run(['java','-Xmx3g','-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+W+'/kargs'],capture_output=True,text=True)
        for m in re.finditer(r'^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+):\d+:? (?:error: )?(.*)$',r.stdout+r.stderr,re.M):
            errs.setdefault(rel(m.group(1)),[]).append(m.group(2)+': '+m.group(3))
        if r.returncode!=0 and not errs: print(r.stdout[-3000:],r.stderr[-3000:]); sys.exit(1)
        if errs: return errs,'kotlin'
    js=[f for f in fs if f.endswith('.java')]
    open(W+'/jargs','w').write('\n'.join(['-nowarn','-proc:none','-Xmaxerrs','100000','-XDshould-stop.ifError=FLOW','-encoding','UTF-8','-d',out,'-cp',out+':'+cp]+[os.path.abspath(f) for f in js]))
    r=subprocess.run(['javac','-J-Xmx3g','@'+W+'/jargs'],capture_output=True,text=True)
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)\n(?:.*\n.*\n\s+symbol:\s+(.*)\n)?',r.stderr,re.M):
        errs.setdefault(rel(m.group(1)),[]).append(m.group(2)+': '+m.group(3)+(' '+m.group(4) if m.group(4) else ''))
    if r.returncode!=0 and not errs: print(r.stderr[-3000:]); sys.exit(1)
    return errs,'java'
def write_excl(bad):
    lines=open('build/exclude.txt').read().split('\n')
    head=[]
    for l in lines:
        if l.startswith('# Does not compile yet'): break
        head.append(l)
    while head and head[-1]=='': head.pop()
    txt='\n'.join(head)+'\n\n# Does not compile yet (build/fixpoint.py)\n'+''.join(x+'\n' for x in sorted(bad))
    open('build/exclude.txt','w').write(txt)
if __name__=='__main__':
    cmd=sys.argv[1] if len(sys.argv)>1 else 'errors'
    if cmd=='errors':
        ex=excluded()-set(sys.argv[2:])
        errs,phase=compile_all(sources(ex))
        for f in sorted(errs):
            print('==',f); [print('   ',e) for e in errs[f][:30]]
        print('%d files with errors (%s phase)'%(len(errs),phase))
    elif cmd=='all':
        keep=kept()
        back=set(sys.argv[2:]) if len(sys.argv)>2 else excluded()-keep
        drop=set(); allerrs={}
        while True:
            errs,phase=compile_all(sources(keep|(excluded()-back)|drop))
            allerrs.update(errs)
            if phase=='java' or not errs: break
            drop|=set(errs)
        for f in sorted(allerrs):
            print('==',f); [print('   ',e) for e in allerrs[f][:40]]
        print('%d files with errors'%len(allerrs))
    elif cmd=='fixpoint':
        keep=kept()
        bad=set(sys.argv[2:]) if len(sys.argv)>2 else set()
        while True:
            errs,phase=compile_all(sources(keep|bad))
            nb=set(e for e in errs if e.startswith(('app/','com/','src/')) or '/' in e) - {e for e in errs if e.startswith('stubs/') or e.startswith('target/')}
            print('round: %d new bad (%s); stubs/target errors: %s'%(len(nb),phase,[e for e in errs if e.startswith(('stubs/','target/'))][:5]),flush=True)
            if not errs: break
            if not nb: print('errors outside src/main/java only'); [print(f,errs[f][:5]) for f in errs]; break
            bad|=nb
        write_excl(bad)
        print('excluded (does not compile):',len(bad))
